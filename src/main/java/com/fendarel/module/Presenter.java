package com.fendarel.module;

import com.fendarel.NavigatorHolder;

import java.util.Map;

/**
 * What routers and activities call on a module's presenter. init receives the arguments the module
 * was launched with.
 */
public interface Presenter {
  void init(Map<String, Object> arguments);

  void onResume();

  void onFirstResume();

  Loadable getView();

  NavigatorHolder getRouter();
}
