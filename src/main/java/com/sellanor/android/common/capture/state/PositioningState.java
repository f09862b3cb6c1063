package com.sellanor.android.common.capture.state;

import com.sellanor.android.common.capture.CaptureController;
import com.sellanor.android.common.capture.CaptureState;
import com.sellanor.eyeselfie.R;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;

/**
 * Guides the user until one box sits away from the frame edges and is wide enough. It then stores
 * the box on the controller and moves to search.
 */
public class PositioningState implements CaptureState {

    private CaptureController controller;
    private int missedFrames = 0;
    private long lastMessageTime = 0;

    public PositioningState(CaptureController controller) {
        this.controller = controller;
        // Starting the clock here suppresses guidance messages for the first 2 seconds of this
        // state.
        lastMessageTime = System.currentTimeMillis();
    }

    private void showMessage(int resource) {
        long currentTime = System.currentTimeMillis();
        // Allows at most one guidance message per 2000 ms. A message at t=1000 blocks others until
        // after t=3000.
        if (currentTime > lastMessageTime + 2000) {
            controller.getView().speakMessage(resource);
            controller.getView().showMessage(resource);
            lastMessageTime = currentTime;
        }
    }

    /**
     * Accepts the current position of the eyes and starts capturing the frame
     *
     * @param mat matrix with current frame
     * @param eye eye position
     */
    private void acceptEye(Mat mat, Rect eye) {
        controller.setX(eye.x);
        controller.setY(eye.y);
        controller.setWidth(eye.width);
        controller.setHeight(eye.height);
        controller.setFrameWidth(mat.width());
        controller.setFrameHeight(mat.height());
        // Shown without the 2 second throttle used for guidance messages.
        controller.getView().speakMessage(R.string.capture_message_hold_device);
        controller.getView().showMessage(R.string.capture_message_hold_device);
        // We already have the eyes position, capture the eye
        startCapture();
    }

    private void updatePositioning(Mat mat, MatOfRect eyes) {
        Rect eye = null;
        Rect[] eyesArray = eyes.toArray();
        // With zero or more than two detections no box is chosen, and the frame counts as missed.
        if (eyesArray.length == 1) {
            eye = eyesArray[0];
        } else if (eyesArray.length == 2) {
            // Select eye based on the side of the capture
            if (eyesArray[0].x < eyesArray[1].x) {
                eye = controller.isLeftEye() ? eyesArray[0] : eyesArray[1];
            } else {
                eye = controller.isLeftEye() ? eyesArray[1] : eyesArray[0];
            }
        }

        if (eye != null) {
            // Checks run in this order, and only the first failing one shows its message. Each
            // uses a margin of 50.
            if (eye.x <= 50) {
                showMessage(R.string.capture_message_go_right);
            } else if (eye.x + eye.width >= mat.width() - 50) {
                showMessage(R.string.capture_message_go_left);
            } else if (eye.y <= 50) {
                showMessage(R.string.capture_message_go_up);
            } else if (eye.y + eye.height >= mat.height() - 50) {
                showMessage(R.string.capture_message_go_down);
            } else {
                // Acceptance needs a width of at least a quarter of mat.cols(). For example, 640 gives 160.
                if (eye.width >= mat.cols() * 0.25f) {
                    // Only accept the eyes if they are 1/4 of the width of the image
                    acceptEye(mat, eye);
                } else {
                    showMessage(R.string.capture_message_go_closer);
                }
            }
            // Any chosen box resets the miss count, even one that is not accepted.
            missedFrames = 0;
        } else {
            missedFrames++;
        }

        // Go back to confirmation state
        if (missedFrames > 20) {
            controller.getView().speakMessage(R.string.capture_message_go_away);
            controller.getView().showMessage(R.string.capture_message_go_away);
            startConfirmation();
        }
    }

    public void startConfirmation() {
        controller.startEyeConfirmation();
    }

    public void startCapture() {
        controller.startCapture();
    }

    @Override
    public void processFrame(Mat mat, MatOfRect eyes) {
        updatePositioning(mat, eyes);
    }
}
