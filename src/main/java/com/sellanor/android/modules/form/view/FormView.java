/*
 * Display side of the form screen, a Loadable typed to FormPresenter; its error methods are named
 * after the name, phone, email, send and unexpected failures FormInteractorOutput reports.
 */
package com.sellanor.android.modules.form.view;

import com.sellanor.android.common.model.CaptureData;
import com.sellanor.android.modules.form.presenter.FormPresenter;
import com.fendarel.module.Loadable;

/**
 * Calls from FormPresenter; FormActivity implements them.
 */
public interface FormView extends Loadable<FormPresenter> {
  void fillForm(CaptureData form);

  void showNameError();

  void showPhoneError();

  void showEmailError();

  void showSending();

  void showSendError();

  void showUnexpectedError();

  void hideDialogs();
}
