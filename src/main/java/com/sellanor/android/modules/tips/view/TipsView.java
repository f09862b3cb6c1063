/*
 * View type for the Tips screen, loadable with a TipsPresenter.
 */
package com.sellanor.android.modules.tips.view;

import com.sellanor.android.modules.tips.presenter.TipsPresenter;
import com.fendarel.module.Loadable;

public interface TipsView extends Loadable<TipsPresenter> {

}
