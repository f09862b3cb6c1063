/*
 * Callbacks the home data component uses to report results: missing-eye errors, valid eyes, first
 * or later run, photo paths and loaded paths.
 */
package com.sellanor.android.modules.home.data;

import com.fendarel.module.Lifecycle;

public interface HomeDataView extends Lifecycle {
  void onRightEyeMissing();

  void showRightEyePhoto(String path);

  void showEyes(String right, String left);

  void onLeftEyeMissing();

  void showLeftEyePhoto(String path);

  void onBothEyesMissing();

  void onEyesValid();

  void onFirstRun();

  void onLaterRun();
}
