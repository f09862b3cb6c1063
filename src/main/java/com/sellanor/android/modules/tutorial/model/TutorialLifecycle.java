package com.sellanor.android.modules.tutorial.model;

import com.fendarel.base.contract.ComponentLifecycle;

/** Component callbacks implemented by the presenter. */
public interface TutorialLifecycle extends ComponentLifecycle {
}
