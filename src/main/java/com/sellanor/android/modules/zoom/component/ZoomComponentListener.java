/*
 * Listener type for ZoomComponent that adds nothing to Lifecycle; ZoomPresenter implements it.
 */
package com.sellanor.android.modules.zoom.component;

import com.fendarel.module.Lifecycle;

public interface ZoomComponentListener extends Lifecycle {
}
