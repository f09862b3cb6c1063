package com.sellanor.android.modules.form.interactor;

import com.sellanor.android.common.model.CaptureData;
import com.fendarel.module.ModuleComponent;

/**
 * The form work the presenter drives: sending, cancelling, retrying and persisting captured data.
 */
public interface FormInteractor extends ModuleComponent {

  void send();

  void cancel();

  void retry();

  void persistForm(CaptureData captureData);
}
