/*
 * The framework reads the module's classes through the getters below, and attach hands storage to
 * the interactor. attach casts getComponent() to DefaultFormInteractor, which holds only while
 * getComponentClass returns that class. It then calls setStore twice on that same component: first
 * with the SharedPreferences-backed user store, then with the file image store. bindComponent
 * binds nothing, so the stores reach the component only through attach.
 */
package com.sellanor.android.modules.form.config;

import android.content.Context;

import com.sellanor.android.common.storage.FileImageStore;
import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.sellanor.android.modules.form.interactor.DefaultFormInteractor;
import com.sellanor.android.modules.form.presenter.FormPresenter;
import com.sellanor.android.modules.form.router.FormModel;
import com.sellanor.android.modules.form.view.FormActivity;
import com.fendarel.BaseComponent;
import com.fendarel.ModuleBase;

/**
 * Wires the form module: FormPresenter, FormModel as the router class, DefaultFormInteractor as the
 * component and FormActivity as the controller.
 */
public class FormConfig extends ModuleBase {
  @Override
  public Class getPresenterClass() {
    return FormPresenter.class;
  }

  @Override
  public void bindComponent(BaseComponent component) {

  }

  @Override
  public void attach(Context context) {
    ((DefaultFormInteractor) getComponent()).setStore(SharedPreferencesUserStore.getInstance(context));
    ((DefaultFormInteractor) getComponent()).setStore(FileImageStore.getInstance(context));
  }

  @Override
  public Class getRouterClass() {
    return FormModel.class;
  }

  @Override
  public Class getComponentClass() {
    return DefaultFormInteractor.class;
  }

  @Override
  public Class getActivityClass() {
    return FormActivity.class;
  }
}
