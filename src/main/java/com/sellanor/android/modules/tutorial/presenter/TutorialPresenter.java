/*
 * Presenter for the tutorial; finishTutorial runs when the last slide's button is pressed, records
 * the run through the model and then navigates on with the presenter's arguments.
 */
package com.sellanor.android.modules.tutorial.presenter;

import com.sellanor.android.modules.tutorial.interactor.TutorialInteractor;
import com.sellanor.android.modules.tutorial.model.TutorialLifecycle;
import com.sellanor.android.modules.tutorial.model.TutorialModelComponent;
import com.sellanor.android.modules.tutorial.view.TutorialView;
import com.fendarel.BasePresenter;

/** Presenter for {@link TutorialView}. */
public class TutorialPresenter extends BasePresenter<TutorialView, TutorialModelComponent, TutorialInteractor>
        implements TutorialLifecycle, TutorialPresenterContract {

    public void finishTutorial() {
        // The count goes up before navigateWith, so an exception from the store stops the
        // navigation as well.
        getComponent().incrementExecutionCount();
        getRouter().navigateWith(getArguments());
    }
}
