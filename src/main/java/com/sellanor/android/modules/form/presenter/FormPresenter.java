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
   * In the view, onRightEyeDelete shows the sending dialog, so that dialog is up before send()
   * starts.
   */
  @Override
  public void submit() {
    getView().onRightEyeDelete();
    getComponent().send();
  }

  @Override
  public void showForm(CaptureData form) {
    getView().fillForm(form);
  }

  /**
   * The view method names differ from the errors they show: name goes to onRightEyeCapture, phone
   * to onLeftEyeCapture and email to onSubmit.
   */
  @Override
  public void reportNameError() {
    getView().onRightEyeCapture();
  }

  public void saveForm(CaptureData data) {
    getComponent().persistForm(data);
  }

  @Override
  public void reportPhoneError() {
    getView().onLeftEyeCapture();
  }

  @Override
  public void reportEmailError() {
    getView().onSubmit();
  }

  @Override
  public void reportSendError() {
    getView().showSendError();
  }

  @Override
  public void reportUnexpectedError() {
    getView().showUnexpectedError();
  }

  /**
   * Dialogs close before navigating with a null map.
   */
  @Override
  public void clearForm() {
    getView().hideDialogs();
    getRouter().navigateWith(null);
  }

  /**
   * The interactor is cancelled after the base onFirstResume.
   */
  @Override
  public void onFirstResume() {
    super.onFirstResume();
    getComponent().cancel();
  }

  /**
   * The sending dialog's Cancel button calls this.
   */
  public void onRetry() {
    getComponent().retry();
  }
}
