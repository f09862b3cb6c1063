/*
 * A form screen with name, phone, email and observations fields. Submit copies the text of all
 * four fields into a new CaptureData and passes it to onFormSubmitted, without checking any field
 * here. The show error methods put a message on the matching field. The inputs exist only after
 * bindViews runs, so setFormData and the error methods depend on that call having happened first.
 */
package com.sellanor.android.modules.form.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sellanor.android.common.model.CaptureData;
import com.sellanor.eyeselfie.R;
import com.fendarel.BaseFragment;

public class FormFragment extends BaseFragment<FormFragment.FormFragmentListener> {

  private EditText nameInput;
  private EditText emailInput;
  private Button submitButton;
  private EditText observationsInput;
  private EditText phoneInput;

  /**
   * Fills only name, phone and email; observations keeps whatever text it already has.
   */
  public void setFormData(CaptureData formData) {
    nameInput.setText(formData.getName());
    phoneInput.setText(formData.getPhone());
    emailInput.setText(formData.getEmail());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_form;
  }

  public void showNameError() {
    nameInput.setError(getString(R.string.form_error_name));
  }

  public void showPhoneError() {
    phoneInput.setError(getString(R.string.form_error_phone));
  }

  public void showEmailError() {
    emailInput.setError(getString(R.string.form_error_email));
  }

  @Override
  protected void bindViews(View root) {
    nameInput = (EditText) root.findViewById(R.id.input_name);
    phoneInput = (EditText) root.findViewById(R.id.input_phone);
    emailInput = (EditText) root.findViewById(R.id.input_email);
    observationsInput = (EditText) root.findViewById(R.id.input_observations);
    submitButton = (Button) root.findViewById(R.id.btnSubmit);

    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new CaptureData is built on every click, so repeated submits never share one object.
        CaptureData formData = new CaptureData();
        formData.setName(nameInput.getText().toString());
        formData.setPhone(phoneInput.getText().toString());
        formData.setEmail(emailInput.getText().toString());
        formData.setObservations(observationsInput.getText().toString());
        presenter.onFormSubmitted(formData);
      }
    });
  }

  /**
   * FormActivity implements this and keeps the submitted data for Retry.
   */
  public interface FormFragmentListener {
    void onFormSubmitted(CaptureData formData);
  }
}
