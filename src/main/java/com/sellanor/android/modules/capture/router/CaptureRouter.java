/*
 * Router for the capture module: nextModule is forwarded to the navigator, whose CaptureView type
 * must itself provide nextModule on top of ModuleDelegate.
 */
package com.sellanor.android.modules.capture.router;

import com.fendarel.NavigatorHolder;
import com.fendarel.module.ModuleDelegate;

public class CaptureRouter extends NavigatorHolder<CaptureRouter.CaptureView> {

  public CaptureRouter(ModuleDelegate delegate) {
    super(delegate);
  }

  public void nextModule() {
    getNavigator().nextModule();
  }

  public interface CaptureView extends ModuleDelegate {
    void nextModule();
  }
}
