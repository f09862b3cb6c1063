/*
 * Calls the capture presenter makes on its screen. CaptureActivity either posts UI work to the
 * main thread or drives the camera view.
 */
package com.sellanor.android.modules.capture.view;

import com.sellanor.android.modules.capture.presenter.CapturePresenter;
import com.fendarel.module.Loadable;

import org.opencv.core.MatOfRect;

public interface CaptureScreen extends Loadable<CapturePresenter> {

  void showEyes(MatOfRect eyes, int width, int height);

  void showMessage(int messageId);

  void takePicture();

  void startPreview();

  void showSaving();
}
