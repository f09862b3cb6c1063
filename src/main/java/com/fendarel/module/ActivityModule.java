package com.fendarel.module;

import android.content.Context;

import com.fendarel.BaseActivity;

/**
 * One screen: start() builds its parts, configure() and attach() hand them to the activity of
 * getActivityClass(), and getRouterClass() names the holder that routes it.
 */
public interface ActivityModule {
  void start();

  void configure(BaseActivity activity);

  void attach(Context context);

  Presenter getPresenter();

  Class getRouterClass();

  Class getActivityClass();
}
