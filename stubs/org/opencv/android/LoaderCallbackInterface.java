// Stand-in for OpenCV's Android loader callback: the status codes OpenCVLoader reports.
package org.opencv.android;

/**
 * Told by OpenCVLoader whether OpenCV can be used.
 */
public interface LoaderCallbackInterface {

    /** OpenCV is loaded and ready. */
    int SUCCESS = 0;
    /** OpenCV could not be loaded. */
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
