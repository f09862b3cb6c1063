package com.sellanor.android.modules.info.model;

import com.fendarel.base.contract.ComponentLifecycle;

/** Component callbacks implemented by the presenter. */
public interface InfoLifecycle extends ComponentLifecycle {

}
