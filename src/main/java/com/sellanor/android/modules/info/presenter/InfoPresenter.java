/*
 * Presenter for the Info screen, reached from InfoActivity through its submit and back handlers.
 */
package com.sellanor.android.modules.info.presenter;

import com.sellanor.android.modules.info.interactor.InfoInteractor;
import com.sellanor.android.modules.info.model.InfoLifecycle;
import com.sellanor.android.modules.info.model.InfoModelComponent;
import com.sellanor.android.modules.info.view.InfoView;
import com.fendarel.BasePresenter;

/** Presenter for {@link InfoView}. */
public class InfoPresenter extends BasePresenter<InfoView, InfoModelComponent, InfoInteractor>
        implements InfoLifecycle, InfoPresenterContract {

    /**
     * Both of those handlers end here and go on to the router's navigateForward.
     */
    public void navigateForward() {
        getRouter().navigateForward();
    }
}
