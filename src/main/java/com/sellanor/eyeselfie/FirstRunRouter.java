/*
 * Capture flow reached through MainRouter.startTutorial: it keeps CaptureFlowRouter's nextModule
 * and navigateForward, which clear the routes, but builds its own three modules.
 */
package com.sellanor.eyeselfie;

import com.sellanor.android.modules.capture.module.CaptureModule;
import com.sellanor.android.modules.tips.module.TipsModule;
import com.sellanor.android.modules.tutorial.module.TutorialModule;
import com.fendarel.ModuleBase;

/**
 * The capture flow of the first runs, which starts with the tutorial.
 */
public class FirstRunRouter extends CaptureFlowRouter {
  /**
   * Hides CaptureFlowRouter's instance field, so the two getInstance calls give two separate
   * routers.
   */
  private static FirstRunRouter instance;

  public static synchronized FirstRunRouter getInstance() {
    if (instance == null) {
      instance = new FirstRunRouter();
    }
    return instance;
  }

  @Override
  protected ModuleBase[] createModules() {
    // TipsModule and CaptureModule here stand where CaptureFlowRouter uses TipsModuleImpl and
    // CaptureModuleVariant.
    return new ModuleBase[] {new TutorialModule(), new TipsModule(), new CaptureModule()};
  }
}
