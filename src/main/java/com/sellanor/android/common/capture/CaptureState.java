/*
 * One step of the capture flow, handed each frame's eye detections.
 */
package com.sellanor.android.common.capture;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;

public interface CaptureState {
    void processFrame(Mat mat, MatOfRect eyes);
}
