/*
 * Supplies the module framework with the classes it builds for the home screen and injects the
 * storage singletons into the component. attach casts getComponent() to HomeDataPresenter,
 * matching getComponentClass. It then hands the component the shared-preferences user store and
 * the file image store; without them the component's actions would dereference null fields.
 */
package com.sellanor.android.modules.home.module;

import android.content.Context;

import com.sellanor.android.common.storage.FileImageStore;
import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.sellanor.android.modules.home.activity.HomeActivityPresenter;
import com.sellanor.android.modules.home.data.HomeDataPresenter;
import com.sellanor.android.modules.home.model.HomeModel;
import com.sellanor.android.modules.home.view.HomeActivity;
import com.fendarel.BaseComponent;
import com.fendarel.ModuleBase;

/**
 * Wires the home screen: HomeActivity hosts it, HomeActivityPresenter drives it, HomeDataPresenter
 * is its component and HomeModel is returned as the router class.
 */
public class HomeModule extends ModuleBase {
    @Override
    public Class getPresenterClass() {
        return HomeActivityPresenter.class;
    }

    /**
     * Both stores come from getInstance(context), so each call passes the same kind of singleton
     * rather than building new stores here.
     */
    @Override
    public void attach(Context context) {
        ((HomeDataPresenter) getComponent()).setRepository(SharedPreferencesUserStore.getInstance(context));
        ((HomeDataPresenter) getComponent()).setStorage(FileImageStore.getInstance(context));
    }

    /**
     * Left empty; the component's dependencies are set in attach instead.
     */
    @Override
    public void bindComponent(BaseComponent component) {

    }

    @Override
    public Class getRouterClass() {
        return HomeModel.class;
    }

    @Override
    public Class getComponentClass() {
        return HomeDataPresenter.class;
    }

    @Override
    public Class getActivityClass() {
        return HomeActivity.class;
    }
}
