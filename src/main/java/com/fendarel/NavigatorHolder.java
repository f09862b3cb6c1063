/*
 * Wraps a ModuleDelegate and forwards navigation, back and configuration calls to it; presenters
 * reach their router through this holder.
 */
package com.fendarel;

import com.fendarel.module.ModuleDelegate;

import java.util.Map;

public class NavigatorHolder<T extends ModuleDelegate> {
  private T navigator;

  public NavigatorHolder(ModuleDelegate navigator) {
    // ModuleBase creates the holder through this single-argument constructor by reflection.
    this.navigator = (T) navigator;
  }

  public void attachActivity(BaseActivity baseActivity) {
    this.navigator.attachActivity(baseActivity);
  }

  public void navigateWith(Map<String, Object> params) {
    this.navigator.startWithParams(params);
  }

  public void navigateForward() {
    this.navigator.startModule();
  }

  public void setModuleConfig(BaseActivity activity) {
    this.navigator.setModuleConfig(activity);
  }

  public void goBack() {
    this.navigator.goBack();
  }

  public T getNavigator() {
    return this.navigator;
  }
}
