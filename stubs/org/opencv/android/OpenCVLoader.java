// Stand-in for OpenCV's Android loader: loads the natives shipped in org.openpnp:opencv for this
// JVM instead of the Android library or the OpenCV Manager app.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

/**
 * Loads OpenCV's native library.
 */
public class OpenCVLoader {

    private static final String TAG = "OpenCVLoader";

    /**
     * Loads the natives from the openpnp jar; true when loaded, false on failure.
     */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (RuntimeException | LinkageError e) {
            Log.e(TAG, "OpenCV natives not loaded", e);
            return false;
        }
    }

    /**
     * There is no OpenCV Manager here: reports INIT_FAILED to the callback and returns false.
     */
    public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
        callback.onManagerConnected(LoaderCallbackInterface.INIT_FAILED);
        return false;
    }
}
