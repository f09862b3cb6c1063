/*
 * The data side of the home screen. Each action reads or changes the stored capture data through
 * the UserDataStore and reports the outcome to the wireframe, a HomeDataView, from inside the
 * store's callbacks. setRepository must be called before any action runs, because every action
 * uses repository. Deleting an eye touches both stores: the repository entry is cleared, the image
 * file is removed, then the data is reloaded, its path set to null and saved again.
 */
package com.sellanor.android.modules.home.data;

import com.sellanor.android.common.model.CaptureData;
import com.sellanor.android.common.storage.FileImageStore;
import com.sellanor.android.common.storage.ImageStore;
import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.sellanor.android.common.storage.UserDataStore;
import com.fendarel.BaseComponent;

public class HomeDataPresenter extends BaseComponent<HomeDataView> implements HomeDataActions {

  /**
   * Typed as the interface, but setRepository accepts only the shared-preferences implementation.
   */
  private UserDataStore repository;

  /**
   * Used only by the delete actions, so it must be set before deleteRightEye or deleteLeftEye
   * runs.
   */
  private ImageStore storage;

  @Override
  public void loadEyePaths() {
    repository.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        // Either path may be null or empty; HomeFragment shows the placeholder for both.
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
   * single-eye branches would catch it. Only when both paths exist does it move on to onEyesValid.
   */
  @Override
  public void validateEyes() {
    repository.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        boolean rightEyeAvailable = userData.getRightIris() != null && !userData.getRightIris().isEmpty();
        boolean leftEyeAvailable = userData.getLeftIris() != null && !userData.getLeftIris().isEmpty();
        if (!leftEyeAvailable && !rightEyeAvailable) {
          getWireframe().onBothEyesMissing();
        } else if (!rightEyeAvailable) {
          getWireframe().onRightEyeMissing();
        } else if (!leftEyeAvailable) {
          getWireframe().onLeftEyeMissing();
        } else {
          getWireframe().onEyesValid();
        }
      }
    });
  }

  @Override
  public void deleteRightEye() {
    // The nested callbacks fix the order: the file is deleted only after the repository clear
    // completes, and the record is saved only after it has been reloaded.
    repository.clearRightIris(new UserDataStore.ClearCallback() {
      @Override
      public void onCleared() {
        storage.deleteRightIris();
        repository.loadUserData(new UserDataStore.UserDataCallback() {
          @Override
          public void onUserDataLoaded(final CaptureData userData) {
            // Nulls the path on the reloaded copy too, so the saved record has no right iris
            // whatever clearRightIris left in it.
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
   * Mirror of deleteRightEye for the left iris, in the same order, and the save result is likewise
   * ignored.
   */
  @Override
  public void deleteLeftEye() {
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
   * Hands the stored right iris path to showRightEyePhoto.
   */
  @Override
  public void openRightEye() {
    repository.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        // The path is passed on as is, even when it is null or empty.
        getWireframe().showRightEyePhoto(userData.getRightIris());
      }
    });
  }

  /**
   * Hands the stored left iris path to showLeftEyePhoto.
   */
  @Override
  public void openLeftEye() {
    repository.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        getWireframe().showLeftEyePhoto(userData.getLeftIris());
      }
    });
  }

  /**
   * A first run goes to onFirstRun; any later run goes to onLaterRun.
   */
  @Override
  public void checkFirstRun() {
    repository.checkFirstRun(new UserDataStore.FirstRunCallback() {
      @Override
      public void onFirstRunChecked(boolean firstRun) {
        if (firstRun) {
          getWireframe().onFirstRun();
        } else {
          getWireframe().onLaterRun();
        }
      }
    });
  }
}
