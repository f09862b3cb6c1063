/*
 * Concrete capture router that adds nothing to CaptureRouter and only passes the delegate up.
 */
package com.sellanor.android.modules.capture.router;

import com.fendarel.module.ModuleDelegate;

public class DefaultCaptureRouter extends CaptureRouter {

  public DefaultCaptureRouter(ModuleDelegate delegate) {
    super(delegate);
  }
}
