/*
 * Marker contract that adds nothing to Presenter; FormPresenter implements it.
 */
package com.sellanor.android.modules.form.presenter;

import com.fendarel.module.Presenter;

public interface FormPresenterContract extends Presenter {
}
