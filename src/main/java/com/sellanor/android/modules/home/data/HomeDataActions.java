package com.sellanor.android.modules.home.data;

import com.fendarel.module.ModuleComponent;

/**
 * Actions HomeActivityPresenter asks of HomeDataPresenter. Each answers through a HomeDataView
 * callback.
 */
public interface HomeDataActions extends ModuleComponent {
  void loadEyePaths();

  void validateEyes();

  void deleteRightEye();

  void deleteLeftEye();

  void openRightEye();

  void openLeftEye();

  void checkFirstRun();
}
