package com.sellanor.android.modules.tips.interactor;

import com.fendarel.module.ModuleDelegate;

/** Subclass of {@link TipsInteractor} bound by TipsModuleImpl. */
public class TipsInteractorImpl extends TipsInteractor {

    /**
     * Adds no behaviour over TipsInteractor; only the bound class differs.
     */
    public TipsInteractorImpl(ModuleDelegate listener) {
        super(listener);
    }
}
