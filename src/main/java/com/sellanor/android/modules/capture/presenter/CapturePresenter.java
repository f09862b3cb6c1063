/*
 * Sits between the capture screen and the processor. It forwards camera start, frames, detection
 * control and the taken picture to the processor, and turns the processor's callbacks into view
 * calls: preview start, eye overlay, messages and taking the picture. When processing is finished
 * it moves to the next module through the router. The rightIris flag it passes along is read from
 * the arguments in onResume, so startCamera uses that value only if it is called after onResume.
 */
package com.sellanor.android.modules.capture.presenter;

import com.sellanor.android.modules.capture.processing.CaptureProcessorApi;
import com.sellanor.android.modules.capture.processing.CaptureView;
import com.sellanor.android.modules.capture.router.CaptureRouter;
import com.sellanor.android.modules.capture.view.CaptureScreen;
import com.fendarel.BasePresenter;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;

public class CapturePresenter extends
        BasePresenter<CaptureScreen, CaptureProcessorApi, CaptureRouter>
        implements CaptureView, CapturePresenterApi {

    /**
     * False means the left iris, and that is the value kept when no rightIris argument is given.
     */
    private boolean rightIris = false;

    @Override
    public void showCaptureComplete() {
        getView().takePicture();
    }

    @Override
    public void showProgress(int messageId) {
        getView().showMessage(messageId);
    }

    public void onFrame(Mat mat) {
        getComponent().onFrame(mat);
    }

    @Override
    public void showDetectedEyes(MatOfRect detections, int canvasWidth, int canvasHeight) {
        getView().showEyes(detections, canvasWidth, canvasHeight);
    }

    public void onPictureTaken(byte[] imageData) {
        // The saving state is shown first, because the processor then works on a background task.
        getView().showSaving();
        getComponent().onPictureTaken(imageData, rightIris);
    }

    @Override
    public void onCameraReady() {
        getView().startPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments().containsKey("rightIris")) {
            rightIris = (boolean) getArguments().get("rightIris");
        }
    }

    @Override
    public void showFinished() {
        getRouter().nextModule();
    }

    public void startCamera() {
        getComponent().startCamera(rightIris);
    }

    public void startDetection() {
        getComponent().startDetection();
    }

    public void stopDetection() {
        getComponent().stopDetection();
    }
}
