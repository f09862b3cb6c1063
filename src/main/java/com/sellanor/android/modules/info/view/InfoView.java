/*
 * View type for the Info screen, loadable with an InfoPresenter.
 */
package com.sellanor.android.modules.info.view;

import com.sellanor.android.modules.info.presenter.InfoPresenter;
import com.fendarel.module.Loadable;

public interface InfoView extends Loadable<InfoPresenter> {

}
