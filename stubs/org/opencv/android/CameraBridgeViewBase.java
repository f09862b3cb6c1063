// Stand-in for OpenCV's Android camera view and the device camera together: plays the still image
// named by the system property "camera.image" as camera frames.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * A camera view whose camera is a still image file. While enabled, a background thread hands the
 * image to the listener as a frame about every 50 ms, a fresh rgba/gray Mat pair each time.
 */
public class CameraBridgeViewBase extends SurfaceView {

    private static final String TAG = "CameraBridgeViewBase";
    private static final long FRAME_INTERVAL_MS = 50;

    private volatile CvCameraViewListener2 listener;
    private volatile boolean playing;
    private Thread frameThread;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        this.listener = listener;
    }

    /**
     * Reads the image and, when it can be read, calls onCameraViewStarted on this thread and
     * starts playing frames. Does nothing when already playing.
     */
    public synchronized void enableView() {
        if (frameThread != null) {
            return;
        }
        String path = System.getProperty("camera.image");
        final Mat image = path == null ? new Mat() : Imgcodecs.imread(path);
        if (image.empty()) {
            image.release();
            Log.w(TAG, "No camera image to play: " + path);
            return;
        }
        // Played as the camera sensor delivers it, a quarter turn from upright: the app turns
        // frames and pictures a quarter turn clockwise (Core.rotate code 0) to stand them up.
        Core.rotate(image, image, Core.ROTATE_90_COUNTERCLOCKWISE);
        CvCameraViewListener2 current = listener;
        if (current != null) {
            current.onCameraViewStarted(image.cols(), image.rows());
        }
        playing = true;
        frameThread = new Thread(new Runnable() {
            @Override
            public void run() {
                playFrames(image);
            }
        }, "CameraFrames");
        frameThread.start();
    }

    /**
     * Stops playing, waits for the frame thread to end and calls onCameraViewStopped. Does
     * nothing when not playing.
     */
    public synchronized void disableView() {
        if (frameThread == null) {
            return;
        }
        playing = false;
        boolean interrupted = false;
        // A listener that disables from the frame thread does not wait for itself.
        while (frameThread.isAlive() && frameThread != Thread.currentThread()) {
            try {
                frameThread.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        frameThread = null;
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        CvCameraViewListener2 current = listener;
        if (current != null) {
            current.onCameraViewStopped();
        }
    }

    /**
     * Hands the frame to the listener's onCameraFrame. Nothing is drawn.
     */
    protected void deliverAndDrawFrame(CvCameraViewFrame frame) {
        CvCameraViewListener2 current = listener;
        if (current != null) {
            current.onCameraFrame(frame);
        }
    }

    /** Runs on the frame thread; a listener exception is logged and ends playing. */
    private void playFrames(Mat image) {
        try {
            while (playing) {
                Mat rgba = new Mat();
                Mat gray = new Mat();
                Imgproc.cvtColor(image, rgba, Imgproc.COLOR_BGR2RGBA);
                Imgproc.cvtColor(image, gray, Imgproc.COLOR_BGR2GRAY);
                deliverAndDrawFrame(new StillFrame(rgba, gray));
                Thread.sleep(FRAME_INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            // stop playing
        } catch (RuntimeException e) {
            Log.e(TAG, "Frame listener failed, no more frames", e);
        } finally {
            image.release();
        }
    }

    private static class StillFrame implements CvCameraViewFrame {
        private final Mat rgba;
        private final Mat gray;

        StillFrame(Mat rgba, Mat gray) {
            this.rgba = rgba;
            this.gray = gray;
        }

        @Override
        public Mat rgba() {
            return rgba;
        }

        @Override
        public Mat gray() {
            return gray;
        }
    }

    /** Receives the camera view's start, stop and frames. */
    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        /** Called on the frame thread; returns the Mat to show. */
        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    /** One camera frame. */
    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }
}
