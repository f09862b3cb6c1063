/*
 * One-module flow that MainRouter.showPhoto starts through startFlow, which configures it with
 * MainRouter's activity and hands it the data map.
 */
package com.sellanor.eyeselfie;

import com.sellanor.android.modules.zoom.model.ZoomModel;
import com.sellanor.android.modules.zoom.module.ZoomModule;
import com.fendarel.ModuleBase;

/**
 * Shows one iris photo zoomable; back ends it.
 */
public class ZoomRouter extends AppRouter implements ZoomModel.ModelCallbacks {
  /**
   * Created on first use under the class lock in getInstance and then reused.
   */
  private static ZoomRouter instance;

  public static synchronized ZoomRouter getInstance() {
    if (instance == null) {
      instance = new ZoomRouter();
    }
    return instance;
  }

  @Override
  protected ModuleBase[] createModules() {
    return new ModuleBase[] {new ZoomModule()};
  }
}
