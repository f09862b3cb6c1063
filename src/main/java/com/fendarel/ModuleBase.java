/*
 * Builds a module's presenter, component and router on start, wires them to each other, and hands
 * the presenter to its activity when configured. ActivityRouter calls start before launching the
 * activity and configure later from setModuleConfig, so configure relies on start having run.
 */
package com.fendarel;

import android.content.Context;

import com.fendarel.module.ActivityModule;
import com.fendarel.module.ModuleDelegate;
import com.fendarel.module.Presenter;

/**
 * start() builds the presenter and the component from no-arg constructors, and the router from a
 * (ModuleDelegate) constructor.
 */
public abstract class ModuleBase implements ActivityModule {
  private BasePresenter presenter;
  private BaseComponent component;
  private NavigatorHolder navigatorHolder;
  /**
   * Passed to the router's constructor; setNavigator must be called before start, or the router
   * gets null.
   */
  private ModuleDelegate navigator;

  @Override
  public void start() {
    try {
      presenter = (BasePresenter) getPresenterClass().newInstance();
      component = (BaseComponent) getComponentClass().newInstance();
      navigatorHolder = (NavigatorHolder) getRouterClass().getConstructor(ModuleDelegate.class).newInstance(navigator);

      wireModules();
      bindComponent(component);
    } catch (Exception e) {
      // Any reflection or binding failure, including one from bindComponent, is wrapped in
      // IllegalArgumentException.
      throw new IllegalArgumentException("Exception initializing module dependencies", e);
    }
  }

  private void wireModules() {
    presenter.setRouter(navigatorHolder);
    presenter.setComponent(component);

    // The component's wireframe is the presenter, so the component can call back into it.
    component.setWireframe(presenter);
  }

  @Override
  public void attach(Context context) {

  }

  public abstract void bindComponent(final BaseComponent component);

  public void setNavigator(ModuleDelegate navigator) {
    this.navigator = navigator;
  }

  @Override
  public void configure(BaseActivity activity) {
    activity.setPresenter(presenter);
    presenter.setView(activity);
  }

  @Override
  public Presenter getPresenter() {
    return getBasePresenter();
  }

  public BaseComponent getComponent() {
    return component;
  }
  public BasePresenter getBasePresenter() {
    return presenter;
  }

  @Override
  public abstract Class getRouterClass();
  public abstract Class getPresenterClass();
  public abstract Class getComponentClass();
}
