package com.sellanor.android.modules.form.interactor;

import com.sellanor.android.common.model.CaptureData;
import com.fendarel.module.ModuleComponent;

/**
 * The form work the presenter drives: sending, loading, abandoning a send and persisting captured
 * data.
 */
public interface FormInteractor extends ModuleComponent {

  void send();

  void loadForm();

  void abandonSend();

  void persistForm(CaptureData captureData);
}
