package com.sellanor.android.common.storage;

import com.sellanor.android.common.model.CaptureData;

/**
 * Interfaz que defina métodos necesarios para acceso de datos del usuario
 */
public interface UserDataStore {

    /**
     * All operations report through these callbacks rather than return values.
     */
    interface FirstRunCallback {
        void onFirstRunChecked(boolean firstRun);
    }

    interface UserDataCallback {
        void onUserDataLoaded(CaptureData captureData);
    }

    interface ClearCallback {
        void onCleared();
    }

    /**
     * @param callback is called after checking is it the first run
     */
    void checkFirstRun(FirstRunCallback callback);

    void loadUserData(UserDataCallback callback);

    void clearSession(ClearCallback callback);

    void clearRightIris(ClearCallback callback);

    void clearLeftIris(ClearCallback callback);

    /**
     * The callback receives the data that was saved.
     */
    void saveUserData(CaptureData captureData, UserDataCallback callback);

}
