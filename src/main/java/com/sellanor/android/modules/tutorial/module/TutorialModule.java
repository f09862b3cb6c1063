/*
 * Registers the tutorial screen's activity, presenter, router and model classes with ModuleBase.
 * In attach it also gives the model the SharedPreferencesUserStore obtained from the context,
 * which TutorialModel.incrementExecutionCount later needs.
 */
package com.sellanor.android.modules.tutorial.module;

import android.content.Context;

import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.sellanor.android.modules.tutorial.interactor.TutorialInteractor;
import com.sellanor.android.modules.tutorial.model.TutorialModel;
import com.sellanor.android.modules.tutorial.presenter.TutorialPresenter;
import com.sellanor.android.modules.tutorial.view.TutorialActivity;
import com.fendarel.BaseComponent;
import com.fendarel.ModuleBase;

public class TutorialModule extends ModuleBase {

    @Override
    public void attach(Context context) {
        // The cast only succeeds when getComponent returns a TutorialModel, the class named by
        // getComponentClass; any other component type would throw ClassCastException here.
        TutorialModel tutorialComponent = ((TutorialModel) getComponent());
        tutorialComponent.setUserStore(SharedPreferencesUserStore.getInstance(context));
    }

    /**
     * Left empty because the model's only dependency is set in attach.
     */
    @Override
    public void bindComponent(BaseComponent component) {

    }

    @Override
    public Class getActivityClass() {
        return TutorialActivity.class;
    }

    @Override
    public Class getPresenterClass() {
        return TutorialPresenter.class;
    }

    @Override
    public Class getRouterClass() {
        return TutorialInteractor.class;
    }

    @Override
    public Class getComponentClass() {
        return TutorialModel.class;
    }
}
