package com.sellanor.android.modules.tips.model;

import com.fendarel.base.contract.ComponentLifecycle;

/** Component callbacks implemented by the presenter. */
public interface TipsLifecycle extends ComponentLifecycle {

}
