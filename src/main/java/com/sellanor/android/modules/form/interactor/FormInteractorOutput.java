/*
 * DefaultFormInteractor calls these: one persistForm call may report several field errors and
 * calls submit only when none fails, and send outcomes arrive on the main thread.
 */
package com.sellanor.android.modules.form.interactor;

import com.sellanor.android.common.model.CaptureData;
import com.fendarel.module.Lifecycle;

/**
 * Results the form interactor reports back; FormPresenter implements them.
 */
public interface FormInteractorOutput extends Lifecycle {
  void submit();

  void showForm(CaptureData form);

  void reportNameError();

  void reportPhoneError();

  void reportEmailError();

  void reportSendError();

  void reportUnexpectedError();

  void clearForm();
}
