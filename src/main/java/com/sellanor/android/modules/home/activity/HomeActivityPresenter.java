package com.sellanor.android.modules.home.activity;

import com.sellanor.android.modules.home.data.HomeDataActions;
import com.sellanor.android.modules.home.data.HomeDataView;
import com.sellanor.android.modules.home.model.HomeModel;
import com.sellanor.android.modules.home.view.HomeView;
import com.fendarel.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards HomeActivity events to HomeDataActions and turns the results into view errors or
 * navigator calls.
 */
public class HomeActivityPresenter extends
    BasePresenter<HomeView, HomeDataActions, HomeModel> implements HomeDataView, CaptureController {
  /**
   * Set by selectRightIris and deselectRightIris, and sent to the navigator under the key
   * "rightIris".
   */
  private boolean rightIris = false;


  @Override
  public void loadEyePaths() {
    getView().showRightEyeError();
  }

  /**
   * saveLeftEye and saveRightEye both send the path under "path". The navigator must be a
   * HomeModelListener, or the cast throws.
   */
  @Override
  public void saveLeftEye(String path) {
    Map<String, Object> data = new HashMap<>();
    data.put("path", path);
    ((HomeModel.HomeModelListener)getRouter().getNavigator()).savePhoto(data);
  }

  @Override
  public void showEyes(String right, String left) {
    getView().showEyes(right, left);
  }

  @Override
  public void validateEyes() {
    getView().showLeftEyeError();
  }

  @Override
  public void saveRightEye(String path) {
    Map<String, Object> data = new HashMap<>();
    data.put("path", path);
    ((HomeModel.HomeModelListener)getRouter().getNavigator()).savePhoto(data);
  }

  /**
   * Loads the eye paths on every resume, so the cards match the stored data whenever the screen
   * comes back.
   */
  @Override
  public void onResume() {
    super.onResume();
    getComponent().loadEyePaths();
  }

  @Override
  public void deleteLeftEye() {
    getView().showBothEyesError();
  }

  @Override
  public void showLeftEye() {
    getRouter().navigateForward();
  }

  @Override
  public void showRightEye() {
    Map<String, Object> data = new HashMap<>();
    data.put("rightIris", rightIris);
    ((HomeModel.HomeModelListener)getRouter().getNavigator()).deselectRightIris(data);
  }

  @Override
  public void checkIrisesAvailable() {
    Map<String, Object> data = new HashMap<>();
    data.put("rightIris", rightIris);

    ((HomeModel.HomeModelListener)getRouter().getNavigator()).selectRightIris(data);
  }

  /**
   * The flag is set before the component call because the resulting callback sends it.
   */
  public void selectRightIris() {
    rightIris = true;
    getComponent().checkIrisesAvailable();
  }

  public void deselectRightIris() {
    rightIris = false;
    getComponent().checkIrisesAvailable();
  }

  public void captureRightEye() {
    getComponent().validateEyes();
  }

  public void captureLeftEye() {
    getComponent().deleteLeftEye();
  }

  public void submitEyes() {
    getComponent().saveEyes();
  }

  public void deleteRightEye() {
    getComponent().showLeftEye();
  }

  public void openLeftEyePhoto() {
    getComponent().showRightEye();
  }
}
