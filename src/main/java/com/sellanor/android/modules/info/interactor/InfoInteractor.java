/*
 * Router for the Info screen: navigateForward passes straight to the navigator from the
 * NavigatorHolder base, whose type parameter is the nested InfoListener.
 */
package com.sellanor.android.modules.info.interactor;

import com.fendarel.NavigatorHolder;
import com.fendarel.module.ModuleDelegate;

public class InfoInteractor extends NavigatorHolder<InfoInteractor.InfoListener> {

    public InfoInteractor(ModuleDelegate listener) {
        super(listener);
    }

    public void navigateForward() {
        getNavigator().navigateForward();
    }

    public interface InfoListener extends ModuleDelegate {

        void navigateForward();
    }
}
