package com.sellanor.eyeselfie;

import com.sellanor.android.modules.form.config.FormConfig;
import com.sellanor.android.modules.home.model.HomeModel;
import com.sellanor.android.modules.home.module.HomeModule;
import com.sellanor.android.modules.info.interactor.InfoInteractor;
import com.sellanor.android.modules.info.module.InfoModule;
import com.fendarel.ModuleBase;

import java.util.Map;

/**
 * The app's main flow: Home, then the form, then the info screen. Home starts the other flows.
 */
public class MainRouter extends AppRouter implements HomeModel.HomeModelListener, InfoInteractor.InfoListener {
  private static MainRouter instance;

  public static synchronized MainRouter getInstance() {
    if (instance == null) {
      instance = new MainRouter();
    }
    return instance;
  }

  @Override
  protected ModuleBase[] createModules() {
    return new ModuleBase[] {new HomeModule(), new FormConfig(), new InfoModule()};
  }

  /**
   * Later runs go straight to the capture flow.
   */
  @Override
  public void startCapture(Map<String, Object> data) {
    startFlow(CaptureFlowRouter.getInstance(), data);
  }

  /**
   * First runs go through the tutorial.
   */
  @Override
  public void startTutorial(Map<String, Object> data) {
    startFlow(FirstRunRouter.getInstance(), data);
  }

  @Override
  public void showPhoto(Map<String, Object> data) {
    startFlow(ZoomRouter.getInstance(), data);
  }

  /**
   * The info screen moves on to a fresh Home.
   */
  @Override
  public void navigateForward() {
    navigateTo(HomeModule.class);
  }
}
