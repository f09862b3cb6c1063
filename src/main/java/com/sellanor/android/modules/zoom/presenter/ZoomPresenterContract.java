/*
 * Presenter contract for the zoom screen that adds nothing to Presenter; ZoomPresenter implements
 * it.
 */
package com.sellanor.android.modules.zoom.presenter;

import com.fendarel.module.Presenter;

public interface ZoomPresenterContract extends Presenter {
}
