package com.sellanor.android.modules.capture.processing;

import com.fendarel.module.Lifecycle;

import org.opencv.core.MatOfRect;

/**
 * Callbacks from the capture component to its presenter: camera readiness, per-frame eye overlays,
 * progress messages, capture completion and the finished step.
 */
public interface CaptureView extends Lifecycle {

    void showCaptureComplete();

    void showProgress(int messageId);

    void showDetectedEyes(MatOfRect detections, int canvasWidth, int canvasHeight);

    void onCameraReady();

    void showFinished();
}
