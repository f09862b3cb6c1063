/*
 * Tells ModuleBase which classes form the Info screen, with one class literal each for the
 * activity, presenter, router and model roles. Both attach and bindComponent have empty bodies, so
 * this module injects nothing into InfoModel.
 */
package com.sellanor.android.modules.info.module;

import android.content.Context;

import com.sellanor.android.modules.info.interactor.InfoInteractor;
import com.sellanor.android.modules.info.model.InfoModel;
import com.sellanor.android.modules.info.presenter.InfoPresenter;
import com.sellanor.android.modules.info.view.InfoActivity;
import com.fendarel.BaseComponent;
import com.fendarel.ModuleBase;

/**
 * Screen module wiring InfoActivity, InfoPresenter and InfoModel, with InfoInteractor as its
 * router.
 */
public class InfoModule extends ModuleBase {

    /**
     * Left empty because InfoModel declares no collaborators, unlike TutorialModel, which
     * TutorialModule.attach gives a user store.
     */
    @Override
    public void attach(Context context) {

    }

    @Override
    public Class getActivityClass() {
        return InfoActivity.class;
    }

    @Override
    public Class getPresenterClass() {
        return InfoPresenter.class;
    }

    @Override
    public Class getRouterClass() {
        return InfoInteractor.class;
    }

    @Override
    public Class getComponentClass() {
        return InfoModel.class;
    }

    @Override
    public void bindComponent(BaseComponent component) {
    }
}
