/*
 * Keeps one CaptureData in memory and mirrors it into a private preferences file. The data is
 * loaded once when the shared instance is built; saveUserData replaces it and writes all six
 * fields; the clear methods null iris fields. Every callback runs synchronously on the calling
 * thread. A separate counter in the same file backs the first-run check.
 */
package com.sellanor.android.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellanor.android.common.model.CaptureData;

public class SharedPreferencesUserStore implements UserDataStore {

    private static SharedPreferencesUserStore instance;
    private final SharedPreferences preferences;
    private CaptureData userData;

    private SharedPreferencesUserStore(Context context) {
        this.preferences = context.getSharedPreferences("SELLANOR_DATA", Context.MODE_PRIVATE);
        // Loaded only here, so later outside edits to the preferences file are not seen by this
        // instance.
        loadFromPreferences();
    }

    public static SharedPreferencesUserStore getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUserStore(context);
        }
        return instance;
    }

    private void saveToPreferences(CaptureData captureData) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("SELLANOR_NAME", captureData.getName());
        editor.putString("SELLANOR_PHONE", captureData.getPhone());
        editor.putString("SELLANOR_EMAIL", captureData.getEmail());
        editor.putString("SELLANOR_OBSERVATIONS", captureData.getObservations());
        editor.putString("SELLANOR_RIGHTIRIS", captureData.getRightIris());
        editor.putString("SELLANOR_LEFTIRIS", captureData.getLeftIris());
        editor.commit();
    }

    private void loadFromPreferences() {
        // Keys that are absent load as null.
        userData = new CaptureData();
        userData.setName(preferences.getString("SELLANOR_NAME", null));
        userData.setPhone(preferences.getString("SELLANOR_PHONE", null));
        userData.setEmail(preferences.getString("SELLANOR_EMAIL", null));
        userData.setObservations(preferences.getString("SELLANOR_OBSERVATIONS", null));
        userData.setRightIris(preferences.getString("SELLANOR_RIGHTIRIS", null));
        userData.setLeftIris(preferences.getString("SELLANOR_LEFTIRIS", null));
    }

    private void clearPersistedIris() {
        SharedPreferences.Editor editor = preferences.edit();
        // Putting null for a key removes it; observations are cleared with the irises, while name,
        // phone and email stay.
        editor.putString("SELLANOR_OBSERVATIONS", null);
        editor.putString("SELLANOR_RIGHTIRIS", null);
        editor.putString("SELLANOR_LEFTIRIS", null);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public void incrementExecutionCount() {
        SharedPreferences.Editor editor = preferences.edit();
        // Read, add one, write back; the key name aside, it holds a count of calls.
        int executionCount = preferences.getInt("SELLANOR_FIRST_EXECUTION", 0);
        editor.putInt("SELLANOR_FIRST_EXECUTION", executionCount + 1);
        editor.commit();
    }

    @Override
    public void clearSession(ClearCallback callback) {
        // Erase data in persistent memory
        clearPersistedIris();
        // Erase data in memory
        userData.setObservations(null);
        userData.setRightIris(null);
        userData.setLeftIris(null);
        if (callback != null) {
            callback.onCleared();
        }
    }

    @Override
    public void checkFirstRun(FirstRunCallback callback) {
        int executionCount = preferences.getInt("SELLANOR_FIRST_EXECUTION", 0);
        if (callback != null) {
            // True while the count is 0 or 1, e.g. after the first increment it is 1 and true,
            // after the second it is 2 and false.
            callback.onFirstRunChecked(executionCount <= 1);
        }
    }

    @Override
    public void loadUserData(UserDataCallback callback) {
        // The callback must be non-null, since it is called without a check.
        callback.onUserDataLoaded(userData);
    }

    @Override
    public void saveUserData(CaptureData captureData, UserDataCallback callback) {
        // The caller's object is kept by reference, so later changes to it alter the in-memory
        // data.
        userData = captureData;
        saveToPreferences(captureData);
        if (callback != null) {
            callback.onUserDataLoaded(captureData);
        }
    }

    @Override
    public void clearRightIris(ClearCallback callback) {
        // Only the in-memory copy is cleared; the stored value stays until the next saveUserData
        // or clearSession.
        userData.setRightIris(null);
        if (callback != null) {
            callback.onCleared();
        }
    }

    @Override
    public void clearLeftIris(ClearCallback callback) {
        // As with the right side, the persisted value is left in place.
        userData.setLeftIris(null);
        if (callback != null) {
            callback.onCleared();
        }
    }

}
