package com.sellanor.android.modules.capture.processing;

import com.fendarel.module.ModuleComponent;

import org.opencv.core.Mat;

/**
 * Operations the presenter calls on the capture component. The rightIris flag goes to the camera
 * controller and picks which iris slot the saved image fills.
 */
public interface CaptureProcessorApi extends ModuleComponent {

    void onFrame(Mat mat);

    void startCamera(boolean rightIris);

    void onPictureTaken(byte[] data, boolean rightIris);

    void startDetection();

    void stopDetection();
}
