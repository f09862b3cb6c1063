package com.sellanor.android.modules.info.view;

import com.fendarel.module.Loadable;

/**
 * Adds nothing to Loadable; InfoActivity implements it.
 */
public interface InfoView extends Loadable {

}
