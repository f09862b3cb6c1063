/*
 * Waits for any eye detection and tells the view that capture can proceed, falling back to
 * confirmation when too many frames come back empty.
 */
package com.sellanor.android.common.capture.state;

import com.sellanor.android.common.capture.CaptureController;
import com.sellanor.android.common.capture.CaptureState;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;

public class EyeSearchState implements CaptureState {
    // Frames missed before taking a photo
    private int missedFrames = 0;
    /**
     * Once true, later frames are ignored, so onCaptureReady fires at most once per instance.
     */
    private boolean found = false;

    private final CaptureController controller;

    public EyeSearchState(CaptureController controller) {
        this.controller = controller;
    }

    private void checkEyes(MatOfRect eyes) {
        if (!found) {
            if (eyes.toArray().length >= 1) {
                controller.getView().onCaptureReady();
                found = true;
            } else {
                missedFrames++;
                // The 21st empty frame triggers the fallback; the count is never reset, so misses
                // need not be consecutive.
                if (missedFrames > 20) {
                    restart();
                }
            }
        }
    }

    public void restart() {
        // Replaces the controller's state, so this instance receives no more frames.
        controller.startEyeConfirmation();
    }

    @Override
    public void processFrame(Mat mat, MatOfRect eyes) {
        checkEyes(eyes);
    }
}
