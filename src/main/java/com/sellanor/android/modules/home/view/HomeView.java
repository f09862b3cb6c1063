/*
 * Screen operations the presenter drives: show both eye paths, and show an error for the right,
 * left or both eyes.
 */
package com.sellanor.android.modules.home.view;

import com.sellanor.android.modules.home.activity.HomeActivityPresenter;
import com.fendarel.module.Loadable;

public interface HomeView extends Loadable<HomeActivityPresenter>{
    void showEyes(String right, String left);

    void showLeftEyeError();

    void showRightEyeError();

    void showBothEyesError();
}
