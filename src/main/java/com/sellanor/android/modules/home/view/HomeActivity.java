/*
 * Hosts the home screen. It places a HomeFragment, relays the fragment's taps to
 * HomeActivityPresenter, and carries the presenter's results back to the fragment or into an error
 * dialog. Before a capture it checks camera, read and write external storage permissions. If any
 * one is missing, it asks for all three with a code that marks the eye, 102 for right and 101 for
 * left, and onRequestPermissionsResult replays that capture once all three are granted. At most
 * one error dialog is held, replaced on each new error and dismissed on destroy.
 */
package com.sellanor.android.modules.home.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sellanor.android.modules.home.activity.HomeActivityPresenter;
import com.sellanor.eyeselfie.R;
import com.fendarel.BaseActivity;

public class HomeActivity extends BaseActivity<HomeActivityPresenter> implements HomeFragment
    .HomeFragmentListener, HomeView {

  private HomeFragment fragment;
  /**
   * Most recent error dialog, or null before the first error; kept so a new error can cancel it
   * and onDestroy can dismiss it.
   */
  private AlertDialog errorDialog;

  private void showErrorDialog(final String message) {
    // Posted with runOnUiThread so callers on any thread can report an error; building and showing
    // a dialog has to happen on the UI thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Cancels a dialog that is still visible, so errors never stack on screen.
        if (errorDialog != null && errorDialog.isShowing()) {
          errorDialog.cancel();
        }

        // Inflated with a null parent because the view becomes the dialog's content rather than
        // joining an existing hierarchy.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_text, null);
        ((TextView) dialogView.findViewById(R.id.message)).setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this, R.style
            .SellaNorAlertDialogTheme).setTitle(R.string.iris_error).setCancelable(true).setView
            (dialogView).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        });
        errorDialog = builder.create();
        errorDialog.show();
      }
    });
  }

  @Override
  public void showEyes(String right, String left) {
    // Delegates to the fragment created in onCreate.
    fragment.showEyes(right, left);
  }

  @Override
  public void onRightEyeCapture() {
    // Any single missing permission triggers a request for all three at once.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
        .PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
        .PERMISSION_GRANTED) {

      // Request order is CAMERA, READ, WRITE. The result handler reads its results in this order.
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
          .permission
          .WRITE_EXTERNAL_STORAGE}, 102);
    } else {
      // All three are already granted, so the capture goes straight to the presenter.
      getPresenter().captureRightEye();
    }
  }

  /**
   * Same as onRightEyeCapture but uses request code 101, and on success captures the left eye
   * instead of the right.
   */
  @Override
  public void onLeftEyeCapture() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
        .PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
        .PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
              .permission.WRITE_EXTERNAL_STORAGE},
          101);
    } else {
      getPresenter().captureLeftEye();
    }
  }

  @Override
  public void onSubmit() {
    getPresenter().submitEyes();
  }

  @Override
  public void onRightEyeDelete() {
    getPresenter().deleteRightEye();
  }

  @Override
  public void onLeftEyeDelete() {
    getPresenter().deleteLeftEye();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // showEyes uses this field, so it must be assigned before the presenter reports paths. Replace
    // drops the fragment a recreated activity restores, so only this one shows.
    fragment = new HomeFragment();

    getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commit();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (errorDialog != null) {
      // Dismissing a dialog that is still open stops it from outliving the activity's window.
      errorDialog.dismiss();
    }
  }

  /**
   * grantResults follows the request order: CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE.
   * The capture is retried only when all three are granted. A denial does nothing further.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Other request codes are handled only by the superclass call above. For example, results of
    // GRANTED, GRANTED, DENIED for code 102 leave the right eye uncaptured until the user taps
    // again.
    if (requestCode == 102 || requestCode == 101) {
      // An interrupted request delivers empty results
      if (grantResults.length >= 3 &&
          grantResults[0] == PackageManager.PERMISSION_GRANTED &&
          grantResults[1] == PackageManager.PERMISSION_GRANTED &&
          grantResults[2] == PackageManager.PERMISSION_GRANTED) {

        // Retry the capture that asked for the permissions
        if (requestCode == 102) {
          onRightEyeCapture();
        } else {
          onLeftEyeCapture();
        }
      }
    }
  }

  @Override
  public void onRightEyeClick() {
    // Reached only when the card already shows a photo; the presenter looks up the stored path and
    // opens it.
    getPresenter().openRightEyePhoto();
  }

  @Override
  public void onLeftEyeClick() {
    getPresenter().openLeftEyePhoto();
  }

  /**
   * The three error methods differ only in the message string passed to showErrorDialog.
   */
  @Override
  public void showLeftEyeError() {
    showErrorDialog(getString(R.string.left_iris_error));
  }

  @Override
  public void showRightEyeError() {
    showErrorDialog(getString(R.string.right_iris_error));
  }

  @Override
  public void showBothEyesError() {
    showErrorDialog(getString(R.string.both_iris_error));
  }
}
