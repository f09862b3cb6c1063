/*
 * Shows the live camera preview, rotates and resizes each frame, and hands the grayscale copy to
 * the presenter. The presenter answers through the CaptureScreen methods: eye rectangles,
 * messages, taking a picture, starting the preview and a saving dialog. The camera lifecycle runs
 * as a chain. onResume asks the presenter to start the camera, the camera view's start and stop
 * callbacks turn detection on and off, and pause or destroy stop the preview. Views and listeners
 * are bound only when camera permission is already held at creation.
 */
package com.sellanor.android.modules.capture.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sellanor.android.common.view.SellaNorCameraView;
import com.sellanor.android.common.view.SellaNorRectangleView;
import com.sellanor.android.modules.capture.presenter.CapturePresenter;
import com.sellanor.eyeselfie.R;
import com.fendarel.BaseActivity;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class CaptureActivity
    extends BaseActivity<CapturePresenter>
    implements SellaNorCameraView.PictureListener, CaptureScreen,
    CameraBridgeViewBase.CvCameraViewListener2 {

  /**
   * One of Core's rotate codes, set once by configureRotation during onCreate.
   */
  private int rotation;

  /**
   * Stays null when camera permission was missing at onCreate. Every cast on it requires the
   * layout's capture_view to be a SellaNorCameraView.
   */
  private CameraBridgeViewBase cameraView;
  private TextView messageView;
  private SellaNorRectangleView eyesView;
  /**
   * Replaced on each showSaving call and dismissed in onDestroy.
   */
  private ProgressDialog savingDialog;

  /**
   * Rotation defaults to clockwise, and one device model gets counterclockwise. Every frame passes
   * this value to both Core.rotate calls in onCameraFrame.
   */
  private void configureRotation() {
    rotation = Core.ROTATE_90_CLOCKWISE;
    if (Build.MODEL.contains("Nexus 5X")) {
      rotation = Core.ROTATE_90_COUNTERCLOCKWISE;
    }
  }

  @Override
  public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
    Mat rgba = inputFrame.rgba();
    Mat gray = inputFrame.gray();

    // Both mats get the same rotation, so the gray mat the presenter sees matches the rgba mat
    // that is displayed.
    Core.rotate(gray, gray, rotation);
    Core.rotate(rgba, rgba, rotation);

    // This runs only when height() and width() differ. Both mats then go through Imgproc.resize with the same
    // size built from those two values.
    if (rgba.height() != rgba.width()) {
      // OpenCV's Size takes width first, so swapping gives back the pre-rotation shape. For
      // example, a 640-wide, 480-tall frame is 480 by 640 after rotating and is resized back to
      // 640 by 480, which stretches the rotated image.
      Size size = new Size(rgba.height(), rgba.width());
      Imgproc.resize(rgba, rgba, size);
      Imgproc.resize(gray, gray, size);
    }

    // The presenter gets the gray mat after the same rotation and resize as the rgba mat returned
    // below.
    getPresenter().onFrame(gray);

    System.gc();
    // The returned mat is what CameraBridgeViewBase draws for this frame.
    return rgba;
  }

  @Override
  public void onCameraViewStarted(int width, int height) {
    getPresenter().startDetection();
  }

  @Override
  public void showEyes(final MatOfRect eyes, final int width, final int height) {
    // The update is posted to the UI thread, so callers need not be on it. It is skipped when eyes
    // is null or when eyesView was never bound because permission was missing.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (eyes != null && eyesView != null) {
          eyesView.setFaces(eyes.toArray(), width, height);
        }
      }
    });
  }

  @Override
  public void onPictureTaken(byte[] data) {
    getPresenter().onPictureTaken(data);
  }

  @Override
  public void showMessage(final int messageId) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        messageView.setText(getString(messageId));
      }
    });
  }

  @Override
  public void onCameraViewStopped() {
    getPresenter().stopDetection();
  }

  @Override
  public void takePicture() {
    // The null check covers the case where onCreate skipped binding. The captured bytes come back
    // through onPictureTaken, since this activity is registered as the picture listener.
    if (cameraView != null) {
      ((SellaNorCameraView) cameraView).takePicture();
    }
  }

  @Override
  public void startPreview() {
    cameraView.enableView();
  }

  @Override
  public void showSaving() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The prompt text is hidden and any earlier saving dialog is cancelled, so only the new
        // one is showing. Back cannot close it.
        messageView.setVisibility(View.GONE);
        if (savingDialog != null && savingDialog.isShowing()) {
          savingDialog.cancel();
        }
        savingDialog = new ProgressDialog(CaptureActivity.this, R.style.SellaNorAlertDialogTheme);
        savingDialog.setIndeterminate(true);
        savingDialog.setTitle(R.string.iris_saving_title);
        savingDialog.setCancelable(false);
        savingDialog.setMessage(getString(R.string.iris_saving_message));
        savingDialog.show();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Binding happens only if CAMERA is already granted. No request is made here, so without it
    // every view field stays null.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      configureRotation();
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

      setContentView(R.layout.activity_capture);
      cameraView = (CameraBridgeViewBase) findViewById(R.id.capture_view);
      cameraView.setVisibility(SurfaceView.VISIBLE);
      // The activity registers both as the frame listener and as the picture listener for
      // takePicture.
      cameraView.setCvCameraViewListener(this);
      ((SellaNorCameraView) cameraView).setPictureListener(this);
      messageView = (TextView) findViewById(R.id.capture_message);
      eyesView = (SellaNorRectangleView) findViewById(R.id.eyes_view);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // This stops the same way as onPause. The cast requires capture_view to be an
    // SellaNorCameraView.
    if (cameraView != null) {
      ((SellaNorCameraView) cameraView).stopPreview();
      cameraView.disableView();
    }

    // Closes the saving dialog so its window is not left attached after the activity is gone.
    if (savingDialog != null) {
      savingDialog.dismiss();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Each pause stops the preview and disables the view; onResume restarts through the
    // presenter's startCamera.
    if (cameraView != null) {
      ((SellaNorCameraView) cameraView).stopPreview();
      cameraView.disableView();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    getPresenter().startCamera();
  }
}
