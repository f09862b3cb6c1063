/*
 * Router for the Tips screen: navigateForward passes straight to the navigator from the
 * NavigatorHolder base, whose type parameter is the nested TipsListener.
 */
package com.sellanor.android.modules.tips.interactor;

import com.fendarel.NavigatorHolder;
import com.fendarel.module.ModuleDelegate;

public class TipsInteractor extends NavigatorHolder<TipsInteractor.TipsListener> {

    public TipsInteractor(ModuleDelegate listener) {
        super(listener);
    }

    public void navigateForward() {
        getNavigator().navigateForward();
    }

    public interface TipsListener extends ModuleDelegate {

        void navigateForward();
    }
}
