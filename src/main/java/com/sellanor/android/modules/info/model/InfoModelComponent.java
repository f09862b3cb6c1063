package com.sellanor.android.modules.info.model;

import com.fendarel.module.ModuleComponent;

/** Model interface used by the presenter. */
public interface InfoModelComponent extends ModuleComponent {

}
