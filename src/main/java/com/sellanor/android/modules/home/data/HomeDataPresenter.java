package com.sellanor.android.modules.home.data;

import com.sellanor.android.common.model.CaptureData;
import com.sellanor.android.common.storage.FileImageStore;
import com.sellanor.android.common.storage.ImageStore;
import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.sellanor.android.common.storage.UserDataStore;
import com.fendarel.BaseComponent;

/**
 * Every action reads user data asynchronously through the repository and answers through
 * getWireframe(). The repository and storage fields stay null until setRepository and setStorage
 * are called.
 */
public class HomeDataPresenter extends BaseComponent<HomeDataView> implements HomeDataActions {

  private UserDataStore repository;

  private ImageStore storage;

  @Override
  public void loadEyePaths() {
    repository.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        getWireframe().showEyes(userData.getRightIris(), userData.getLeftIris());
      }
    });
  }

  public void setStorage(FileImageStore storage) {
    this.storage = storage;
  }

  public void setRepository(SharedPreferencesUserStore repository) {
    this.repository = repository;
  }

  /**
   * Null and empty paths both count as missing. The both-missing check must come first, or the
   * single-eye branches would catch it. Only when both paths exist does it move on to showLeftEye.
   */
  @Override
  public void validateEyes() {
    repository.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        boolean rightEyeAvailable = userData.getRightIris() != null && !userData.getRightIris().isEmpty();
        boolean leftEyeAvailable = userData.getLeftIris() != null && !userData.getLeftIris().isEmpty();
        if (!leftEyeAvailable && !rightEyeAvailable) {
          getWireframe().deleteLeftEye();
        } else if (!rightEyeAvailable) {
          getWireframe().loadEyePaths();
        } else if (!leftEyeAvailable) {
          getWireframe().validateEyes();
        } else {
          getWireframe().showLeftEye();
        }
      }
    });
  }

  /**
   * Clears the right iris in this order: clear it in the repository, then delete its image file,
   * then reload and save the data with a null right path. The save result is ignored.
   */
  @Override
  public void deleteLeftEye() {
    repository.clearRightIris(new UserDataStore.ClearCallback() {
      @Override
      public void onCleared() {
        storage.deleteRightIris();
        repository.loadUserData(new UserDataStore.UserDataCallback() {
          @Override
          public void onUserDataLoaded(final CaptureData userData) {
            userData.setRightIris(null);
            repository.saveUserData(userData, new UserDataStore.UserDataCallback() {
              @Override
              public void onUserDataLoaded(CaptureData userData) {
                // do nothing
              }
            });
          }
        });
      }
    });
  }

  /**
   * Mirror of deleteLeftEye for the left iris, in the same order, and the save result is likewise
   * ignored.
   */
  @Override
  public void saveEyes() {
    repository.clearLeftIris(new UserDataStore.ClearCallback() {
      @Override
      public void onCleared() {
        storage.deleteLeftIris();
        repository.loadUserData(new UserDataStore.UserDataCallback() {
          @Override
          public void onUserDataLoaded(final CaptureData userData) {
            userData.setLeftIris(null);
            repository.saveUserData(userData, new UserDataStore.UserDataCallback() {
              @Override
              public void onUserDataLoaded(CaptureData userData) {
                // do nothing
              }
            });
          }
        });
      }
    });
  }

  /**
   * Hands the stored right iris path to saveLeftEye.
   */
  @Override
  public void showLeftEye() {
    repository.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        getWireframe().saveLeftEye(userData.getRightIris());
      }
    });
  }

  /**
   * Hands the stored left iris path to saveRightEye.
   */
  @Override
  public void showRightEye() {
    repository.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        getWireframe().saveRightEye(userData.getLeftIris());
      }
    });
  }

  /**
   * A first run goes to showRightEye; any later run goes to checkIrisesAvailable.
   */
  @Override
  public void checkIrisesAvailable() {
    repository.checkFirstRun(new UserDataStore.FirstRunCallback() {
      @Override
      public void onFirstRunChecked(boolean firstRun) {
        if (firstRun) {
          getWireframe().showRightEye();
        } else {
          getWireframe().checkIrisesAvailable();
        }
      }
    });
  }
}
