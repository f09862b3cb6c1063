package com.sellanor.android.modules.capture.module;

import com.sellanor.android.modules.capture.router.DefaultCaptureRouter;

public class CaptureModuleVariant extends CaptureModule {
    /**
     * Same wiring as CaptureModule except the router class, which is DefaultCaptureRouter.
     */
    @Override
    public Class getRouterClass() {
        return DefaultCaptureRouter.class;
    }
}
