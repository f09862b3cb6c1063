package com.sellanor.android.modules.tutorial.presenter;

import com.fendarel.base.contract.PresenterContract;

/** Contract of {@link TutorialPresenter}. */
public interface TutorialPresenterContract extends PresenterContract {
}
