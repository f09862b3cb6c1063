package com.sellanor.android.modules.tutorial.interactor;

import com.fendarel.NavigatorHolder;
import com.fendarel.module.ModuleDelegate;

/**
 * Typed on Object: this interactor declares no listener methods of its own.
 */
public class TutorialInteractor extends NavigatorHolder<Object> {

    public TutorialInteractor(ModuleDelegate listener) {
        super(listener);
    }

}
