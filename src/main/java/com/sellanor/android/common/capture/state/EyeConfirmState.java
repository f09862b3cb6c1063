/*
 * Holds the capture until an eye is seen close enough. Each frame's detections are tested against
 * that condition; on the first match the user is told once, and a delayed task asks the controller
 * to move on to positioning, which replaces this state. Until a match, a hint to step back is
 * repeated on a throttle.
 */
package com.sellanor.android.common.capture.state;

import android.os.Handler;

import com.sellanor.android.common.capture.CaptureController;
import com.sellanor.android.common.capture.CaptureState;
import com.sellanor.eyeselfie.R;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;

/**
 * Waits for two detections, or one whose width is at least a quarter of mat.cols(). It then moves to
 * positioning after 2 seconds.
 */
public class EyeConfirmState implements CaptureState {
    private final CaptureController controller;
    /**
     * Starts at zero so the first failing frame shows the hint at once.
     */
    private long lastMessageTime = 0;
    /**
     * Set only once; after that every frame is ignored until the delayed switch replaces this
     * state.
     */
    private boolean confirmed = false;

    public EyeConfirmState(CaptureController controller) {
        this.controller = controller;
    }

    private void updateConfirmation(Mat mat, MatOfRect eyes) {
        if (!confirmed) {
            Rect[] eyesArray = eyes.toArray();
            // Two detections pass whatever their size; a single one must be wide enough, e.g. with
            // 640 columns it needs width 160 or more, so a 120-pixel detection fails.
            if (eyesArray.length == 2 || (eyesArray.length == 1 && eyesArray[0].width >= mat.cols() * 0.25f)) {
                confirmed = true;
                controller.getView().speakMessage(R.string.capture_message_eye_detected);
                controller.getView().showMessage(R.string.capture_message_eye_detected);
                // Wait 2 seconds before starting positioning
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the controller was reset during the delay, startPositioning sees a
                        // null state and leaves it null.
                        returnToPositioning();
                    }
                }, 2000);
            } else {
                // Show message at most every 6 seconds
                long currentTime = System.currentTimeMillis();
                // Strictly more than 6000 ms since the last hint, so at most one hint per six
                // seconds.
                if (currentTime - lastMessageTime > 6000) {
                    lastMessageTime = currentTime;
                    controller.getView().speakMessage(R.string.capture_message_go_away);
                    controller.getView().showMessage(R.string.capture_message_go_away);
                }
            }
        }
    }

    public void returnToPositioning() {
        controller.startPositioning();
    }

    @Override
    public void processFrame(Mat mat, MatOfRect eyes) {
        updateConfirmation(mat, eyes);
    }
}
