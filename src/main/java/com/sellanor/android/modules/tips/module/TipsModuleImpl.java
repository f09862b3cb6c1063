package com.sellanor.android.modules.tips.module;

import com.sellanor.android.modules.tips.interactor.TipsInteractorImpl;

/** Variant of {@link TipsModule} that binds {@link TipsInteractorImpl}. */
public class TipsModuleImpl extends TipsModule {

    /**
     * The only difference from TipsModule; every other binding is inherited.
     */
    @Override
    public Class getRouterClass() {
        return TipsInteractorImpl.class;
    }
}
