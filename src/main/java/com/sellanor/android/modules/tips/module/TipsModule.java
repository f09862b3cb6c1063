/*
 * Tells ModuleBase which classes form the Tips screen, with one class literal each for the
 * activity, presenter, router and model roles. TipsModuleImpl overrides only getRouterClass to
 * bind TipsInteractorImpl instead.
 */
package com.sellanor.android.modules.tips.module;

import android.content.Context;

import com.sellanor.android.modules.tips.interactor.TipsInteractor;
import com.sellanor.android.modules.tips.model.TipsModel;
import com.sellanor.android.modules.tips.presenter.TipsPresenter;
import com.sellanor.android.modules.tips.view.TipsActivity;
import com.fendarel.BaseComponent;
import com.fendarel.ModuleBase;

/**
 * Screen module wiring TipsActivity, TipsPresenter and TipsModel, with TipsInteractor as its
 * router.
 */
public class TipsModule extends ModuleBase {

    /**
     * Left empty because TipsModel declares no collaborators, unlike TutorialModel, which
     * TutorialModule.attach gives a user store.
     */
    @Override
    public void attach(Context context) {

    }

    @Override
    public Class getActivityClass() {
        return TipsActivity.class;
    }

    @Override
    public Class getPresenterClass() {
        return TipsPresenter.class;
    }

    @Override
    public Class getRouterClass() {
        return TipsInteractor.class;
    }

    @Override
    public Class getComponentClass() {
        return TipsModel.class;
    }

    @Override
    public void bindComponent(BaseComponent component) {
    }
}
