/*
 * Base presenter that a module wires to its activity view, component and NavigatorHolder, and that
 * keeps the argument map from the launching Intent.
 */
package com.fendarel;

import com.fendarel.module.Lifecycle;
import com.fendarel.module.Loadable;
import com.fendarel.module.ModuleComponent;
import com.fendarel.module.Presenter;

import java.util.Map;

/**
 * Stores its view, component and router holder. onFirstResume() and onResume() do nothing unless a
 * subclass overrides them.
 */
public class BasePresenter<V extends Loadable, I extends ModuleComponent, W extends NavigatorHolder> implements
    Lifecycle, Presenter {
  protected I component;
  protected V view;
  protected W router;
  /**
   * Set by init from BaseActivity's input map; null when the Intent carried none.
   */
  private Map<String, Object> arguments;

  public void setComponent(I component) {
    this.component = component;
  }

  public void setView(V view) {
    this.view = view;
  }

  /**
   * ModuleBase passes the NavigatorHolder built in start; RouterManager.findRouter matches modules
   * by this object's class.
   */
  public void setRouter(W router) {
    this.router = router;
  }

  @Override
  public void init(Map<String, Object> arguments) {
    this.arguments = arguments;
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onFirstResume() {

  }

  public Map<String, Object> getArguments() {
    return arguments;
  }

  @Override
  public V getView() {
    return this.view;
  }

  public I getComponent() {
    return this.component;
  }

  @Override
  public W getRouter() {
    return this.router;
  }
}
