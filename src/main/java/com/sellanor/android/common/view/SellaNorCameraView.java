package com.sellanor.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Camera view that can take a picture: it keeps a copy of the last frame it delivers and hands it
 * to its PictureListener as JPEG bytes.
 */
public class SellaNorCameraView extends CameraBridgeViewBase {

    /** Receives the pictures taken. */
    public interface PictureListener {
        void onPictureTaken(byte[] data);
    }

    /** Guards lastFrame and stopped: frames arrive on the frame thread, pictures on the caller's. */
    private final Object lock = new Object();
    private Mat lastFrame;
    private boolean stopped;
    private volatile PictureListener pictureListener;

    public SellaNorCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPictureListener(PictureListener listener) {
        this.pictureListener = listener;
    }

    /**
     * Takes the picture: the last delivered frame goes to the PictureListener as JPEG bytes, on
     * this thread. Nothing happens before the first frame or after stopPreview.
     */
    public void takePicture() {
        Mat rgba;
        synchronized (lock) {
            if (stopped || lastFrame == null) {
                return;
            }
            rgba = lastFrame.clone();
        }
        Mat bgr = new Mat();
        MatOfByte jpeg = new MatOfByte();
        Imgproc.cvtColor(rgba, bgr, Imgproc.COLOR_RGBA2BGR);
        Imgcodecs.imencode(".jpg", bgr, jpeg);
        byte[] data = jpeg.toArray();
        rgba.release();
        bgr.release();
        jpeg.release();
        PictureListener listener = pictureListener;
        if (listener != null) {
            listener.onPictureTaken(data);
        }
    }

    /**
     * Stops keeping frames; no picture is taken until the view is enabled again.
     */
    public void stopPreview() {
        synchronized (lock) {
            stopped = true;
            if (lastFrame != null) {
                lastFrame.release();
                lastFrame = null;
            }
        }
    }

    /** Enabling starts a new preview, so pictures can be taken again. */
    @Override
    public void enableView() {
        synchronized (lock) {
            stopped = false;
        }
        super.enableView();
    }

    /** Keeps a copy of the frame's rgba before the listener sees (and may change) it. */
    @Override
    protected void deliverAndDrawFrame(CvCameraViewFrame frame) {
        Mat copy = frame.rgba().clone();
        synchronized (lock) {
            if (stopped) {
                copy.release();
            } else {
                if (lastFrame != null) {
                    lastFrame.release();
                }
                lastFrame = copy;
            }
        }
        super.deliverAndDrawFrame(frame);
    }
}
