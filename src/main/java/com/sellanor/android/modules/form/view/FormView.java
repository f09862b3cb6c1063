package com.sellanor.android.modules.form.view;

import com.sellanor.android.common.model.CaptureData;
import com.sellanor.android.modules.form.presenter.FormPresenter;
import com.fendarel.module.Loadable;

/**
 * Calls from FormPresenter; FormActivity implements them.
 */
public interface FormView extends Loadable<FormPresenter> {
  void fillForm(CaptureData form);

  void onRightEyeCapture();

  void onLeftEyeCapture();

  void onSubmit();

  void onRightEyeDelete();

  void showSendError();

  void showUnexpectedError();

  void hideDialogs();
}
