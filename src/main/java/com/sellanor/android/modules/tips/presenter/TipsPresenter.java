/*
 * Presenter for the Tips screen, with two exits through the router: a plain forward step, and a
 * step that carries along the presenter's own arguments.
 */
package com.sellanor.android.modules.tips.presenter;

import com.sellanor.android.modules.tips.interactor.TipsInteractor;
import com.sellanor.android.modules.tips.model.TipsLifecycle;
import com.sellanor.android.modules.tips.model.TipsModelComponent;
import com.sellanor.android.modules.tips.view.TipsView;
import com.fendarel.BasePresenter;

/** Presenter for {@link TipsView}. */
public class TipsPresenter extends BasePresenter<TipsView, TipsModelComponent, TipsInteractor>
        implements TipsLifecycle, TipsPresenterContract {

    public void navigateForward() {
        getRouter().navigateForward();
    }

    public void navigateWithArguments() {
        // navigateWith comes from the NavigatorHolder base, not from TipsInteractor, and receives
        // whatever getArguments returns.
        getRouter().navigateWith(getArguments());
    }
}
