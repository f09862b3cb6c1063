// Stand-in for OpenCV's Android loader callback base: logs statuses that are not handled.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

/**
 * Callback base that subclasses extend; it logs the statuses they hand back to it.
 */
public class BaseLoaderCallback implements LoaderCallbackInterface {

    private static final String TAG = "BaseLoaderCallback";

    protected final Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status == SUCCESS) {
            Log.i(TAG, "OpenCV loaded");
        } else {
            Log.e(TAG, "OpenCV not loaded, status " + status);
        }
    }
}
