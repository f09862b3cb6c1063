/*
 * Runs the iris capture pipeline. startCamera loads OpenCV, then creates the CaptureController,
 * the eye cascade and a background HandlerThread. onFrame sends each preview frame to that thread
 * for eye detection, and the result goes back to the main looper for the controller. When the
 * controller reports the capture ready, the worker stops and the view is asked to take a picture.
 * onPictureTaken then decodes, rotates, crops and brightens the photo on an AsyncTask, saves it as
 * the left or right iris and records its path in the user data store. Frames, detection calls and
 * pictures need startCamera to have succeeded, since camera and workerHandler are created there.
 */
package com.sellanor.android.modules.capture.processing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.sellanor.android.common.capture.CaptureController;
import com.sellanor.android.common.capture.CaptureListener;
import com.sellanor.android.common.model.CaptureData;
import com.sellanor.android.common.speech.SpeechOutput;
import com.sellanor.android.common.speech.TtsSpeaker;
import com.sellanor.android.common.storage.FileImageStore;
import com.sellanor.android.common.storage.ImageStore;
import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.sellanor.android.common.storage.UserDataStore;
import com.sellanor.eyeselfie.R;
import com.fendarel.BaseComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

public class CaptureProcessor extends BaseComponent<CaptureView> implements CaptureProcessorApi {

    /**
     * Only the most recently posted detection runnable is kept, so onCaptureReady can remove it if
     * it has not run yet.
     */
    private Runnable detectTask;
    /**
     * Handler on the HandlerThread started in startCamera; it is null until OpenCV reports
     * SUCCESS.
     */
    private Handler workerHandler;
    /**
     * Written by the worker thread and drawn on the next onFrame call, which then clears it. It is
     * null when no detection finished in between.
     */
    private MatOfRect lastDetections;

    private SpeechOutput progressReporter;
    private UserDataStore photoStore;

    /**
     * Null when the cascade could not be loaded; both detection sites check for this and skip
     * detection.
     */
    private CascadeClassifier eyeDetector;
    private ImageStore mediaHelper;
    /**
     * Created in the OpenCV success callback of startCamera. Frame size, capture area,
     * processFrame and reset all depend on it.
     */
    private CaptureController camera;

    /**
     * Maps a length from camera frame coordinates to image pixels by the ratio of image size to
     * frame size. Example: image width 1080, frame width 720 and value 300 give 1.5 * 300 = 450,
     * truncated toward zero by the int cast.
     */
    private int scaleDimension(int value, int fromCanonicalSized, boolean width) {
        if (width) {
            return (int) ((fromCanonicalSized / (float) camera.getFrameWidth()) * value);
        } else {
            return (int) ((fromCanonicalSized / (float) camera.getFrameHeight()) * value);
        }
    }

    /**
     * Runs the cascade on the grayscale image with a minimum detection size of 100 by 100 and
     * keeps the largest rectangle by area. It returns that region of the color image. It returns
     * null when there is no detector, no detection or a too-small largest rectangle, or when any
     * exception is thrown; the caller then falls back to the on-screen area.
     */
    private Mat cropToLargestEye(Mat img_gray, Mat img) {
        try {
            MatOfRect eyes = new MatOfRect();
            if (eyeDetector != null) {
                eyeDetector.detectMultiScale(img_gray, eyes, 1.1, 2, 2, new Size(100, 100), new Size());
                Rect[] rects = eyes.toArray();
                if (rects.length > 0) {
                    double max = 0;
                    // Starting from rects[0] keeps a valid choice even if no area beats the
                    // initial 0.
                    Rect largest = rects[0];
                    for (Rect r : rects) {
                        if (r.area() > max) {
                            max = r.area();
                            largest = r;
                        }
                    }

                    // Accept the eye only if its area reaches the square of the capture view width
                    int captureViewWidth = scaleDimension(camera.getWidth(), img.width(), true);
                    // Example: a capture view width of 300 in a 720-wide frame on a 1080-wide
                    // image scales to 450, so the eye must cover at least 202500 pixels.
                    if (largest.area() >= captureViewWidth * captureViewWidth) {
                        return img.submat(largest);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the encoded image bytes into a Bitmap, converts it to a Mat and turns it a quarter
     * turn in the direction chosen by getRotationCode. The grayscale copy is used only for
     * detection, and every crop is taken from the color image.
     */
    private Mat decodeAndCropEye(byte[] data) {
        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Mat img = new Mat();
        Utils.bitmapToMat(bitmap, img);
        Core.rotate(img, img, getRotationCode());
        Mat img_gray = new Mat(img.rows(), img.cols(), CvType.CV_8UC1);
        Imgproc.cvtColor(img, img_gray, Imgproc.COLOR_RGB2GRAY);
        Mat eye = cropToLargestEye(img_gray, img);
        // Fall back to the capture area shown on screen when no eye was accepted
        if (eye == null) {
            eye = cropToDisplay(img);
        }
        return eye;
    }

    /**
     * Cuts a square centered vertically whose side is the eye width, and saves it through the
     * image store as the right or left iris. It then loads the user data, writes the saved path
     * into the matching field and saves the record back. The crop assumes the eye has at least as
     * many rows as columns.
     */
    private void uploadImage(Mat eye, final boolean rightIris) {
        // The Rect starts at x 0 and y eye.rows()/2 - eye.cols()/2, with eye.cols() on both sides.
        // Example: 800 rows and 600 cols give rows 100 to 700.
        eye = eye.submat(new Rect(0, (eye.rows() / 2) - (eye.cols() / 2), eye.cols(), eye.cols()));

        Bitmap bmp = Bitmap.createBitmap(eye.width(), eye.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(eye, bmp);
        final String path;

        if (rightIris) {
            path = mediaHelper.saveRightIris(bmp);
        } else {
            path = mediaHelper.saveLeftIris(bmp);
        }
        // Load, update and save run as nested callbacks, so the record that gets saved is the one
        // loadUserData returned, and showFinished waits for the save callback.
        photoStore.loadUserData(new UserDataStore.UserDataCallback() {
            @Override
            public void onUserDataLoaded(CaptureData capturePhotoResponse) {
                if (rightIris) {
                    capturePhotoResponse.setRightIris(path);
                } else {
                    capturePhotoResponse.setLeftIris(path);
                }
                photoStore.saveUserData(capturePhotoResponse, new UserDataStore.UserDataCallback() {
                    @Override
                    public void onUserDataLoaded(CaptureData capturePhotoResponse) {
                        getWireframe().showFinished();
                    }
                });
            }
        });
    }

    /**
     * Samples a central region one quarter of the eye's width and height, converts it to HSV and
     * averages channel 2, the value channel. If that average is below 75 on the 8-bit scale, the
     * brightened copy is returned; otherwise the unchanged clone is.
     */
    private Mat brightenIfDark(Mat eye) {
        Mat picture = eye.clone();
        int colCenter = eye.cols() / 2;
        int rowCenter = eye.rows() / 2;

        int subColSize = eye.cols() / 8;
        int subRowSize = eye.rows() / 8;

        // The sample spans the center plus or minus one eighth in each direction. Example: 800 rows
        // gives rows 300 to 500.
        Mat centerOfEye = eye.submat(
                rowCenter - subRowSize, rowCenter + subRowSize,
                colCenter - subColSize, colCenter + subColSize);
        Mat hsv = new Mat(centerOfEye.rows(), centerOfEye.cols(), CvType.CV_8UC3);
        Imgproc.cvtColor(centerOfEye, hsv, Imgproc.COLOR_RGB2HSV);
        double avgHue = 0.0;
        for (int row = 0; row < hsv.rows(); row++) {
            for (int col = 0; col < hsv.cols(); col++) {
                avgHue += hsv.get(row, col)[2];
            }
        }
        avgHue /= centerOfEye.cols() * centerOfEye.rows();
        // The sample and HSV buffers are released here because only the average is kept.
        centerOfEye.release();
        hsv.release();
        if (avgHue < 75) {
            eye.convertTo(eye, CvType.CV_64FC3);
            long boostPixels = eye.total() * 4;
            double[] rgbData = new double[(int) boostPixels];
            eye.get(0, 0, rgbData);
            for (int i = 0; i < rgbData.length; i++) {
                // Each value gains 51 and is capped at 255. Example: 220 becomes 255 and 100
                // becomes 151.
                rgbData[i] = rgbData[i] + 51 > 255 ? 255 : rgbData[i] + 51;
            }
            picture.put(0, 0, rgbData);
            // Brings the result back to 8-bit three-channel for the bitmap step in uploadImage.
            picture.convertTo(picture, CvType.CV_8UC3);
        }
        return picture;
    }

    /**
     * Maps the on-screen capture rectangle (camera x, y, width and height) into image pixels with
     * scaleDimension. For y, the scaled frame is treated as centered vertically in the image, and
     * the scaled camera y is added to its top.
     */
    private Mat cropToDisplay(Mat img) {
        int width = scaleDimension(camera.getWidth(), img.width(), true);
        int height = scaleDimension(camera.getHeight(), img.height(), false);
        int x = scaleDimension(camera.getX(), img.width(), true);
        // The offset is measured from the image midpoint. Example: img.height() 2000, frame height
        // 1000, and getY 200 give 1000 - 1000 + 400 = 400.
        int y = (img.height() / 2) - scaleDimension(camera.getFrameHeight() / 2, img.height(), false)
                + scaleDimension(camera.getY(), img.height(), false);
        return img.submat(y, y + height, x, x + width);
    }

    /**
     * CascadeClassifier loads from a file path, so the raw resource is first copied into the
     * cascade dir. Returns null if the copy fails or eyeDetector.empty() is true.
     */
    private CascadeClassifier loadEyeCascade() {
        CascadeClassifier eyeDetector = null;
        try {
            // load cascade file from application resources
            InputStream is = mediaHelper.openRawResource(R.raw.haarcascade_eye_tree_eyeglasses);
            File cascadeDir = mediaHelper.getDir("cascade");
            File mCascadeFile = new File(cascadeDir, "haarcascade_eye_tree_eyeglasses" + ".xml");
            FileOutputStream os = new FileOutputStream(mCascadeFile);

            // Copies the resource in 4096-byte chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.close();
            // Both streams are closed before the classifier reads the copied file by its absolute
            // path.
            eyeDetector = new CascadeClassifier(mCascadeFile.getAbsolutePath());
            // A classifier that reports empty is dropped, so the detection steps are skipped
            // rather than run on it.
            if (eyeDetector.empty()) {
                eyeDetector = null;
            }
            cascadeDir.delete();
        } catch (IOException e) {
            // the detector stays unset when the cascade can't be copied
        }
        return eyeDetector;
    }

    /**
     * Nexus 5X models rotate counterclockwise; every other model rotates clockwise.
     */
    private int getRotationCode() {
        if (Build.MODEL.contains("Nexus 5X")) {
            return Core.ROTATE_90_COUNTERCLOCKWISE;
        } else {
            return Core.ROTATE_90_CLOCKWISE;
        }
    }

    @Override
    public void startDetection() {
        // Hands over to the controller's eye confirmation, so camera must already exist.
        camera.startEyeConfirmation();
    }

    @Override
    public void onFrame(final Mat frame) {
        // Draws the detections from the last finished worker run, not from this frame, then clears
        // them so each result is drawn only once.
        getWireframe().showDetectedEyes(lastDetections, frame.width(), frame.height());
        lastDetections = null;
        detectTask = new Runnable() {
            @Override
            public void run() {
                if (eyeDetector != null) {
                    final MatOfRect detections = new MatOfRect();
                    eyeDetector.detectMultiScale(frame, detections, 1.1, 2, 2, new Size(100, 100), new Size());
                    lastDetections = detections;
                    // The controller gets the frame and its detections on the main looper, and the
                    // frame is released there after processFrame.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            camera.processFrame(frame, detections);
                            frame.release();
                        }
                    });
                }

            }
        };
        // Each call creates a new runnable and keeps only the latest in detectTask, so
        // removeCallbacks in onCaptureReady can drop only that one if it is still queued.
        workerHandler.post(detectTask);
    }

    @Override
    public void startCamera(final boolean rightIris) {
        // Everything the other methods rely on is built inside this callback: the controller for
        // this iris, its listener, the eye cascade and the worker thread. onCameraReady fires
        // last, so the view starts the preview only after workerHandler exists.
        BaseLoaderCallback loaderCallback = new BaseLoaderCallback(mediaHelper.getContext()) {
            @Override
            public void onManagerConnected(int status) {
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS:
                        camera = new CaptureController(rightIris);
                        camera.setView(new CaptureListener() {
                            @Override
                            public void onCaptureReady() {
                                // The pending detection is dropped and the worker looper quit
                                // before the picture is requested, so no more detection runs on
                                // that thread.
                                workerHandler.removeCallbacks(detectTask);
                                workerHandler.getLooper().quit();
                                getWireframe().showCaptureComplete();
                            }

                            @Override
                            public void showMessage(int messageId) {
                                getWireframe().showProgress(messageId);
                            }

                            @Override
                            public void speakMessage(int messageId) {
                                if (progressReporter != null) {
                                    progressReporter.speak(messageId);
                                }
                            }
                        });
                        eyeDetector = loadEyeCascade();
                        HandlerThread handlerthread = new HandlerThread("MyHandlerThread");
                        handlerthread.start();
                        Looper looper = handlerthread.getLooper();
                        workerHandler = new Handler(looper);
                        getWireframe().onCameraReady();
                        break;
                    default:
                        // Any other status goes to BaseLoaderCallback's default handling, and no
                        // camera is created.
                        super.onManagerConnected(status);
                        break;
                }
            }
        };

        // If initDebug fails, OpenCV Manager is used asynchronously; otherwise the callback is
        // called directly with SUCCESS.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("3.0.0", mediaHelper.getContext(), loaderCallback);
        } else {
            loaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    @Override
    public void onPictureTaken(final byte[] imageData, boolean rightIris) {
        // Clears every queued message and runnable on the worker before the photo is processed.
        workerHandler.removeCallbacksAndMessages(null);
        progressReporter.speak(R.string.capture_message_finished);
        // THREAD_POOL_EXECUTOR keeps the decoding, cropping and saving off the main thread.
        new ProcessTask(rightIris)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageData);
    }

    @Override
    public void stopDetection() {
        // Resets the controller, so camera must already exist.
        camera.reset();
    }

    public void setPhotoStore(SharedPreferencesUserStore photoStore) {
        // Injected by CaptureModule.attach; it is first used when the saved iris path is recorded.
        this.photoStore = photoStore;
    }

    public void setMediaHelper(FileImageStore mediaHelper) {
        // Must be set before startCamera, which takes its context for the OpenCV loader and reads
        // the cascade through it.
        this.mediaHelper = mediaHelper;
    }

    public void setProgressReporter(TtsSpeaker progressReporter) {
        this.progressReporter = progressReporter;
    }

    /**
     * rightIris is fixed at construction, so the task saves into the slot chosen when the picture
     * was taken.
     */
    private class ProcessTask extends AsyncTask<byte[], Void, Void> {
        /**
         * Which iris this is, carried through to uploadImage.
         */
        private final boolean rightIris;

        public ProcessTask(boolean rightIris) {
            this.rightIris = rightIris;
        }

        /**
         * Only the first byte array is used. Decode, crop, brighten and save run in that order,
         * and the eye Mat is released afterwards.
         */
        protected Void doInBackground(byte[]... datas) {
            Mat eye = decodeAndCropEye(datas[0]);
            eye = brightenIfDark(eye);
            uploadImage(eye, rightIris);
            eye.release();
            return null;
        }

        /**
         * Runs on the main thread after doInBackground; it resets the controller and reports
         * finished.
         */
        protected void onPostExecute(Void result) {
            camera.reset();
            getWireframe().showFinished();
        }
    }
}
