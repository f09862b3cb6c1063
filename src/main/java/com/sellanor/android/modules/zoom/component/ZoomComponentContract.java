/*
 * Contract for the zoom component that only extends ModuleComponent; ZoomPresenter is typed with
 * it.
 */
package com.sellanor.android.modules.zoom.component;

import com.fendarel.module.ModuleComponent;

public interface ZoomComponentContract extends ModuleComponent {
}
