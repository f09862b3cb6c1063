/*
 * Sits between the home screen and its data component. The view's actions (capture, submit,
 * delete, open) are forwarded to getComponent(). The component answers through the HomeDataView
 * callbacks, which this class turns into view updates, error dialogs or navigator calls carrying a
 * Map payload. rightIris is the only state it keeps. A capture call sets it before asking the
 * component to check for a first run, so the onFirstRun or onLaterRun that follows reads the eye
 * just chosen.
 */
package com.sellanor.android.modules.home.activity;

import com.sellanor.android.modules.home.data.HomeDataActions;
import com.sellanor.android.modules.home.data.HomeDataView;
import com.sellanor.android.modules.home.model.HomeModel;
import com.sellanor.android.modules.home.view.HomeView;
import com.fendarel.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class HomeActivityPresenter extends
    BasePresenter<HomeView, HomeDataActions, HomeModel> implements HomeDataView, CaptureController {
  /**
   * Set by captureRightEye and captureLeftEye, and sent to the navigator under the key
   * "rightIris".
   */
  private boolean rightIris = false;


  @Override
  public void onRightEyeMissing() {
    getView().showRightEyeError();
  }

  /**
   * showRightEyePhoto and showLeftEyePhoto both send the path under "path".
   */
  @Override
  public void showRightEyePhoto(String path) {
    Map<String, Object> data = new HashMap<>();
    data.put("path", path);
    getRouter().getNavigator().showPhoto(data);
  }

  @Override
  public void showEyes(String right, String left) {
    getView().showEyes(right, left);
  }

  @Override
  public void onLeftEyeMissing() {
    getView().showLeftEyeError();
  }

  @Override
  public void showLeftEyePhoto(String path) {
    Map<String, Object> data = new HashMap<>();
    data.put("path", path);
    getRouter().getNavigator().showPhoto(data);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads the stored paths each time the screen resumes, so the fragment reflects the latest
    // stored captures and deletions.
    getComponent().loadEyePaths();
  }

  @Override
  public void onBothEyesMissing() {
    getView().showBothEyesError();
  }

  @Override
  public void onEyesValid() {
    // Reached only when both stored paths are non-empty.
    getRouter().navigateForward();
  }

  @Override
  public void onFirstRun() {
    Map<String, Object> data = new HashMap<>();
    data.put("rightIris", rightIris);
    getRouter().getNavigator().startTutorial(data);
  }

  @Override
  public void onLaterRun() {
    Map<String, Object> data = new HashMap<>();
    data.put("rightIris", rightIris);

    getRouter().getNavigator().startCapture(data);
  }

  public void captureRightEye() {
    // Must be assigned before checkFirstRun, since the callback it triggers reads this flag.
    rightIris = true;
    getComponent().checkFirstRun();
  }

  public void captureLeftEye() {
    // Reset to false, so a later onFirstRun or onLaterRun is told this is the left eye.
    rightIris = false;
    getComponent().checkFirstRun();
  }

  public void submitEyes() {
    // Errors come back through onRightEyeMissing, onLeftEyeMissing or onBothEyesMissing; success
    // comes back through onEyesValid.
    getComponent().validateEyes();
  }

  public void deleteRightEye() {
    getComponent().deleteRightEye();
  }

  public void deleteLeftEye() {
    getComponent().deleteLeftEye();
  }

  public void openRightEyePhoto() {
    getComponent().openRightEye();
  }

  public void openLeftEyePhoto() {
    getComponent().openLeftEye();
  }
}
