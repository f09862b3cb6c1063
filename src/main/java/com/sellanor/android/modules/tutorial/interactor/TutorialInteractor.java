package com.sellanor.android.modules.tutorial.interactor;

import com.fendarel.NavigatorHolder;
import com.fendarel.module.ModuleDelegate;

/**
 * Typed on ModuleDelegate: this interactor declares no listener methods of its own.
 */
public class TutorialInteractor extends NavigatorHolder<ModuleDelegate> {

    public TutorialInteractor(ModuleDelegate listener) {
        super(listener);
    }

}
