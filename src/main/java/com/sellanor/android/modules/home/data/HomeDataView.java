package com.sellanor.android.modules.home.data;

import com.fendarel.module.Lifecycle;

/**
 * Results HomeDataPresenter reports back through its wireframe. HomeActivityPresenter implements
 * these.
 */
public interface HomeDataView extends Lifecycle {
  void loadEyePaths();

  void saveLeftEye(String leftPath);

  void showEyes(String right, String left);

  void validateEyes();

  void saveRightEye(String path);

  void deleteLeftEye();

  void showLeftEye();

  void showRightEye();

  void checkIrisesAvailable();
}
