/*
 * Navigation entry points of a router: startModule starts it without values, startWithParams
 * passes a map keyed by name, and goBack steps back.
 */
package com.fendarel.module;

import android.app.Activity;

import com.fendarel.BaseActivity;

import java.util.Map;

/**
 * The navigator a NavigatorHolder forwards to.
 */
public interface ModuleDelegate {
  void attachActivity(Activity activity);

  void setModuleConfig(BaseActivity baseActivity);

  void startModule();

  void startWithParams(Map<String, Object> params);

  void goBack();
}
