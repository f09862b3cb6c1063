package com.sellanor.android.modules.info.presenter;

import com.fendarel.base.contract.PresenterContract;

/** Contract of {@link InfoPresenter}. */
public interface InfoPresenterContract extends PresenterContract {

}
