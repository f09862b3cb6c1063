package com.sellanor.android.modules.tips.presenter;

import com.fendarel.base.contract.PresenterContract;

/** Contract of {@link TipsPresenter}. */
public interface TipsPresenterContract extends PresenterContract {

}
