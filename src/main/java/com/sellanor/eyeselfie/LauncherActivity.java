package com.sellanor.eyeselfie;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's start: configures the main router with itself, starts its first module, Home, and
 * leaves.
 */
public class LauncherActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MainRouter router = MainRouter.getInstance();
    router.configureRouter(this);
    router.startModule();
    finish();
  }
}
