/*
 * View type for the tutorial screen, loadable with a TutorialPresenter.
 */
package com.sellanor.android.modules.tutorial.view;

import com.sellanor.android.modules.tutorial.presenter.TutorialPresenter;
import com.fendarel.module.Loadable;

public interface TutorialView extends Loadable<TutorialPresenter> {

}
