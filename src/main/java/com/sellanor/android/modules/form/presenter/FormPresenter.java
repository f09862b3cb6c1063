/*
 * Sits between the form view and the form interactor. View actions go to the interactor: submit,
 * which shows the sending dialog first, saveForm and onCancelSending. The result methods go to the
 * view: showForm, the report methods for name, phone, email, send and unexpected errors, and
 * clearForm. The stored form is loaded on first resume, after the base handling.
 */
package com.sellanor.android.modules.form.presenter;

import com.sellanor.android.common.model.CaptureData;
import com.sellanor.android.modules.form.interactor.FormInteractor;
import com.sellanor.android.modules.form.interactor.FormInteractorOutput;
import com.sellanor.android.modules.form.router.FormModel;
import com.sellanor.android.modules.form.view.FormView;
import com.fendarel.BasePresenter;

public class FormPresenter extends BasePresenter<FormView, FormInteractor, FormModel>
    implements FormInteractorOutput, FormPresenterContract {

  /**
   * The sending dialog is up before send() starts.
   */
  @Override
  public void submit() {
    getView().showSending();
    getComponent().send();
  }

  @Override
  public void showForm(CaptureData form) {
    getView().fillForm(form);
  }

  @Override
  public void reportNameError() {
    getView().showNameError();
  }

  /**
   * FormActivity.submitForm calls this both for a fresh submit and for Retry in the error dialog.
   * It routes to persistForm, not send.
   */
  public void saveForm(CaptureData data) {
    getComponent().persistForm(data);
  }

  @Override
  public void reportPhoneError() {
    getView().showPhoneError();
  }

  @Override
  public void reportEmailError() {
    getView().showEmailError();
  }

  @Override
  public void reportSendError() {
    getView().showSendError();
  }

  @Override
  public void reportUnexpectedError() {
    getView().showUnexpectedError();
  }

  @Override
  public void clearForm() {
    getView().hideDialogs();
    // Dialogs close before navigating on, and navigateWith receives no argument.
    getRouter().navigateWith(null);
  }

  /**
   * The stored form is loaded after the base onFirstResume.
   */
  @Override
  public void onFirstResume() {
    super.onFirstResume();
    getComponent().loadForm();
  }

  /**
   * Reached from the sending dialog's Cancel button, before that dialog closes.
   */
  public void onCancelSending() {
    getComponent().abandonSend();
  }
}
