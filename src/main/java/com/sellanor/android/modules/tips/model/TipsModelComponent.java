package com.sellanor.android.modules.tips.model;

import com.fendarel.module.ModuleComponent;

/** Model interface used by the presenter. */
public interface TipsModelComponent extends ModuleComponent {

}
