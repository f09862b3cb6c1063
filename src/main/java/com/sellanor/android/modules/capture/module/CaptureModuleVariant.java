package com.sellanor.android.modules.capture.module;

import com.sellanor.android.modules.capture.d.DefaultCapturePresenter;

public class CaptureModuleVariant extends CaptureModule {
    /**
     * Same wiring as CaptureModule except the view class, which is DefaultCapturePresenter.
     */
    @Override
    public Class getViewClass() {
        return DefaultCapturePresenter.class;
    }
}
