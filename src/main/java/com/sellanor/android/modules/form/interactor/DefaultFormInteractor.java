package com.sellanor.android.modules.form.interactor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Patterns;

import com.sellanor.android.common.model.CaptureData;
import com.sellanor.android.common.storage.ImageStore;
import com.sellanor.android.common.storage.UserDataStore;
import com.sellanor.eyeselfie.R;
import com.fendarel.BaseComponent;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Validates and stores the form, then e-mails the details with both irises to the SMTP server that
 * the email_* string resources name. Results reach FormInteractorOutput on the main thread.
 */
public class DefaultFormInteractor extends BaseComponent<FormInteractorOutput> implements FormInteractor {

  private UserDataStore userStore;
  private ImageStore imageStore;

  /**
   * Counts the sends started or abandoned; a send whose number is no longer the last one has been
   * abandoned and its result is dropped.
   */
  private int sendNumber = 0;

  public void setStore(UserDataStore userStore) {
    this.userStore = userStore;
  }

  public void setStore(ImageStore imageStore) {
    this.imageStore = imageStore;
  }

  private static boolean isEmpty(String value) {
    return value == null || value.trim().isEmpty();
  }

  /**
   * Reports every bad field. Only when all three are good are they stored, with the observations,
   * and the form submitted.
   */
  @Override
  public void persistForm(final CaptureData captureData) {
    boolean valid = true;
    if (isEmpty(captureData.getName())) {
      getWireframe().reportNameError();
      valid = false;
    }
    if (isEmpty(captureData.getPhone()) || !Patterns.PHONE.matcher(captureData.getPhone()).matches()) {
      getWireframe().reportPhoneError();
      valid = false;
    }
    if (isEmpty(captureData.getEmail())
        || !Patterns.EMAIL_ADDRESS.matcher(captureData.getEmail()).matches()) {
      getWireframe().reportEmailError();
      valid = false;
    }
    if (!valid) {
      return;
    }

    userStore.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        userData.setName(captureData.getName());
        userData.setPhone(captureData.getPhone());
        userData.setEmail(captureData.getEmail());
        userData.setObservations(captureData.getObservations());
        userStore.saveUserData(userData, new UserDataStore.UserDataCallback() {
          @Override
          public void onUserDataLoaded(CaptureData savedData) {
            getWireframe().submit();
          }
        });
      }
    });
  }

  @Override
  public void send() {
    userStore.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        new SendTask(++sendNumber).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userData);
      }
    });
  }

  /**
   * Drops any send still pending and shows the stored details.
   */
  @Override
  public void loadForm() {
    sendNumber++;
    userStore.loadUserData(new UserDataStore.UserDataCallback() {
      @Override
      public void onUserDataLoaded(CaptureData userData) {
        getWireframe().showForm(userData);
      }
    });
  }

  /**
   * Abandons the send in flight: its result no longer reaches the view.
   */
  @Override
  public void abandonSend() {
    sendNumber++;
  }

  private void sendEmail(CaptureData data) throws Exception {
    Context context = imageStore.getContext();
    Properties properties = new Properties();
    properties.put("mail.smtp.host", context.getString(R.string.email_host));
    properties.put("mail.smtp.port", context.getString(R.string.email_port));
    Session session = Session.getInstance(properties);

    MimeMessage message = new MimeMessage(session);
    message.setFrom(new InternetAddress(context.getString(R.string.email_from)));
    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(context.getString(R.string.email_to)));
    message.setSubject(context.getString(R.string.email_subject, data.getName()));

    MimeBodyPart text = new MimeBodyPart();
    text.setText(context.getString(R.string.email_body, data.getName(), data.getPhone(), data.getEmail(),
        data.getObservations() == null ? "" : data.getObservations()));
    MimeBodyPart rightIris = new MimeBodyPart();
    rightIris.attachFile(data.getRightIris());
    MimeBodyPart leftIris = new MimeBodyPart();
    leftIris.attachFile(data.getLeftIris());

    MimeMultipart content = new MimeMultipart();
    content.addBodyPart(text);
    content.addBodyPart(rightIris);
    content.addBodyPart(leftIris);
    message.setContent(content);

    Transport.send(message);
  }

  /**
   * Sends off the main thread and answers on it, unless the send was abandoned meanwhile.
   */
  private class SendTask extends AsyncTask<CaptureData, Void, Exception> {
    private final int number;

    SendTask(int number) {
      this.number = number;
    }

    @Override
    protected Exception doInBackground(CaptureData... data) {
      try {
        sendEmail(data[0]);
        return null;
      } catch (Exception e) {
        return e;
      }
    }

    @Override
    protected void onPostExecute(Exception error) {
      if (number != sendNumber) {
        return;
      }
      if (error instanceof MessagingException) {
        getWireframe().reportSendError();
      } else if (error != null) {
        getWireframe().reportUnexpectedError();
      } else {
        imageStore.saveBackups();
        imageStore.deleteImages();
        userStore.clearSession(new UserDataStore.ClearCallback() {
          @Override
          public void onCleared() {
            getWireframe().clearForm();
          }
        });
      }
    }
  }
}
