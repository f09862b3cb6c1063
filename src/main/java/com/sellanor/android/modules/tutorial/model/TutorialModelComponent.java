package com.sellanor.android.modules.tutorial.model;

import com.fendarel.module.ModuleComponent;

/** Model interface used by the presenter. */
public interface TutorialModelComponent extends ModuleComponent {

    /**
     * The one model operation the presenter needs, called once per finished tutorial.
     */
    void incrementExecutionCount();
}
