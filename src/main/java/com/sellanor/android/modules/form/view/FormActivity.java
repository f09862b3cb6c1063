/*
 * Hosts FormFragment and turns presenter calls into field errors on the fragment and into dialogs.
 * The fragment's submit reaches onFormSubmitted, which keeps the data and passes it to the
 * presenter's saveForm. The error dialog's Retry button resends that same kept data. The sending
 * and error dialogs are each built on the UI thread, only after dismissDialogs cancels whichever
 * one is showing.
 */
package com.sellanor.android.modules.form.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sellanor.android.common.model.CaptureData;
import com.sellanor.android.modules.form.presenter.FormPresenter;
import com.sellanor.eyeselfie.R;
import com.fendarel.BaseActivity;

public class FormActivity
    extends BaseActivity<FormPresenter>
    implements FormFragment.FormFragmentListener, FormView {

  /**
   * Rebuilt on every showErrorDialog call; dismissDialogs cancels it if it is showing.
   */
  private AlertDialog errorDialog;
  private FormFragment formFragment;
  private ProgressDialog sendingDialog;
  /**
   * The last data the fragment submitted, kept so Retry can resend it. It starts as an empty
   * CaptureData from onCreate, not null.
   */
  private CaptureData formData;

  private void showErrorDialog(final String message) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Cancelling first means a new error replaces a sending dialog or an older error dialog
        // instead of stacking on it.
        dismissDialogs();

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_text, null);
        ((TextView) dialogView.findViewById(R.id.message)).setText(message);

        AlertDialog.Builder builder =
            new AlertDialog.Builder(FormActivity.this,
                R.style.SellaNorAlertDialogTheme);
        // Unlike the sending dialog, this one can be closed with back. Cancel only closes it.
        builder
            .setTitle(R.string.error)
            .setCancelable(true)
            .setView(dialogView)
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
              }
            })
            .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Retry sends formData from the last onFormSubmitted, so nothing is reread from
                // the fields.
                submitForm();
              }
            });
        errorDialog = builder.create();
        errorDialog.show();
      }
    });
  }

  private void submitForm() {
    getPresenter().saveForm(formData);
  }

  @Override
  public void onFormSubmitted(CaptureData formData) {
    this.formData = formData;

    submitForm();
  }

  /**
   * Back cannot cancel this dialog. Its Cancel button calls the presenter's onCancelSending before
   * closing it.
   */
  private void showSendingDialog() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        dismissDialogs();
        sendingDialog = new ProgressDialog(FormActivity.this, R.style.SellaNorAlertDialogTheme);
        sendingDialog.setIndeterminate(true);
        sendingDialog.setTitle(R.string.sending);
        sendingDialog.setCancelable(false);
        sendingDialog.setMessage(getString(R.string.sending_message));
        sendingDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.cancel), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                getPresenter().onCancelSending();
                dialog.cancel();
              }
            });
        sendingDialog.show();
      }
    });
  }

  private void dismissDialogs() {
    // Each dialog is cancelled only if it exists and is showing, so calling this with none up does
    // nothing.
    if (sendingDialog != null && sendingDialog.isShowing()) {
      sendingDialog.cancel();
    }
    if (errorDialog != null && errorDialog.isShowing()) {
      errorDialog.cancel();
    }
  }

  @Override
  public void fillForm(CaptureData form) {
    formFragment.setFormData(form);
  }

  @Override
  public void showNameError() {
    formFragment.showNameError();
  }

  @Override
  public void showPhoneError() {
    formFragment.showPhoneError();
  }

  @Override
  public void showEmailError() {
    formFragment.showEmailError();
  }

  @Override
  public void showSending() {
    showSendingDialog();
  }

  @Override
  public void showSendError() {
    showErrorDialog(getString(R.string.send_email_messaging_error));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    formData = new CaptureData();
    formFragment = new FormFragment();
    // replace runs on every onCreate, so a recreated activity puts a fresh fragment in
    // frame_content and formFragment points to it.
    getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, formFragment).commit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Any dialog still up is cancelled so none outlives the activity.
    dismissDialogs();
  }

  @Override
  public void showUnexpectedError() {
    showErrorDialog(getString(R.string.send_email_unexpected_error));
  }

  @Override
  public void hideDialogs() {
    // The presenter's clearForm calls this before navigating on.
    dismissDialogs();
  }
}
