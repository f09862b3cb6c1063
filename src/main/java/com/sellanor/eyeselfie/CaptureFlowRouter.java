package com.sellanor.eyeselfie;

import com.sellanor.android.modules.capture.module.CaptureModuleVariant;
import com.sellanor.android.modules.capture.router.CaptureRouter;
import com.sellanor.android.modules.tips.interactor.TipsInteractor;
import com.sellanor.android.modules.tips.module.TipsModuleImpl;
import com.fendarel.ModuleBase;

/**
 * Tips, then the capture screen. A finished capture, or back on the tips, ends the flow and leaves
 * Home on top.
 */
public class CaptureFlowRouter extends AppRouter implements TipsInteractor.TipsListener, CaptureRouter.CaptureView {
  private static CaptureFlowRouter instance;

  public static synchronized CaptureFlowRouter getInstance() {
    if (instance == null) {
      instance = new CaptureFlowRouter();
    }
    return instance;
  }

  @Override
  protected ModuleBase[] createModules() {
    return new ModuleBase[] {new TipsModuleImpl(), new CaptureModuleVariant()};
  }

  @Override
  public void nextModule() {
    clearRoutes(null);
  }

  @Override
  public void navigateForward() {
    clearRoutes(null);
  }
}
