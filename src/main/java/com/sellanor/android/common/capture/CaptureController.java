package com.sellanor.android.common.capture;

import com.sellanor.android.common.capture.state.EyeConfirmState;
import com.sellanor.android.common.capture.state.EyeSearchState;
import com.sellanor.android.common.capture.state.PositioningState;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;

/**
 * Holds the active capture state and the eye box last accepted. States read and write this box and
 * replace the active state through the start methods.
 */
public class CaptureController {

    private CaptureState state;
    private CaptureListener view;

    // Whether the capture is for the left eye or for the right eye
    private boolean leftEye;

    // Current actual position of the eye
    private int x, y, width, height;

    // Width and height of the actual frame analyzed
    private int frameWidth, frameHeight;

    public CaptureController(boolean leftEye) {
        this.leftEye = leftEye;
    }

    public CaptureListener getView() {
        return view;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setView(CaptureListener view) {
        this.view = view;
    }

    /**
     * Event thrown when eye detection was performed
     * for the actual frame
     *
     * @param mat    original matrix
     * @param eyes   detected eyes
     */
    public void processFrame(Mat mat, MatOfRect eyes) {
        // With no state set, frames are ignored. This holds before startEyeConfirmation and after
        // reset.
        if (state != null) {
            state.processFrame(mat, eyes);
        }
    }

        /**
         * This is the only transition that works from a null state, so a capture sequence begins
         * here.
         */
        public final void startEyeConfirmation() {
        state = new EyeConfirmState(this);
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Clears both state and view. startCapture and startPositioning then do nothing until
     * startEyeConfirmation runs.
     */
    public void reset() {
        state = null;
        view = null;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Replaces the state only while one is active, so after reset this call does nothing.
     */
    public void startCapture() {
        if (state != null) {
            state = new EyeSearchState(this);
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void startPositioning() {
        if (state != null) {
            state = new PositioningState(this);
        }
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getX() {
        return x;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public boolean isLeftEye() {
        return leftEye;
    }
}
