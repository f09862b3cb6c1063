/*
 * Tests the form screen sending its mail through a local GreenMail SMTP server bound to the host
 * and port from the app's email resources. form stores both irises and the person's details,
 * launches Home and submits, so the form opens filled in; send fills the four fields and presses
 * send. The tests check field errors, the progress dialog, the received multipart mail, what is
 * kept or cleared in preferences and files afterwards, the error dialog and its retry, and that
 * cancelling drops the send's result. The server is made before each test, started only by the
 * tests that need it, and stopped after each.
 */
package com.sellanor.eyeselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.sellanor.android.modules.form.view.FormActivity;
import com.sellanor.android.modules.info.view.InfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

@RunWith(RobolectricTestRunner.class)
public class FormTest extends AppHost {
  /**
   * Made in smtpServer, which JUnit runs after the inherited newProcess so app is set;
   * serverDownGivesTheSendError starts it only before its retry.
   */
  private GreenMail smtp;
  /**
   * Paths of the stored iris files, checked afterwards to be deleted or kept.
   */
  private String right;
  private String left;

  @Before
  public void smtpServer() {
    // The port comes from a string resource and must parse as a decimal integer, or parseInt
    // throws before the test body runs.
    smtp = new GreenMail(new ServerSetup(Integer.parseInt(app.getString(R.string.email_port)),
        app.getString(R.string.email_host), ServerSetup.PROTOCOL_SMTP));
  }

  @After
  public void stopServer() {
    // Frees the port for the next test's server.
    smtp.stop();
  }

  /**
   * Home's submit with both irises stored and the person's details stored earlier.
   */
  private FormActivity form() {
    right = storeIris(true);
    left = storeIris(false);
    SharedPreferencesUserStore users = SharedPreferencesUserStore.getInstance(app);
    users.loadUserData(data -> {
      data.setName("Ana Ruiz");
      data.setPhone("+34 600 123 456");
      data.setEmail("ana@example.com");
      users.saveUserData(data, null);
    });
    // With both irises stored, Home's submit starts the form, which next builds.
    launch().findViewById(R.id.btnSubmit).performClick();
    return next();
  }

  private static EditText input(FormActivity form, int id) {
    return form.findViewById(id);
  }

  /**
   * Observations are always the same text, so the mail test can look for it.
   */
  private static void send(FormActivity form, String name, String phone, String email) {
    input(form, R.id.input_name).setText(name);
    input(form, R.id.input_phone).setText(phone);
    input(form, R.id.input_email).setText(email);
    input(form, R.id.input_observations).setText("Left eye red");
    form.findViewById(R.id.btnSubmit).performClick();
  }

  private static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  /**
   * peek leaves the intent in place, so this can be polled repeatedly by runUntil without using it
   * up.
   */
  private boolean infoStarted() {
    return shadowOf(app).peekNextStartedActivity() != null
        && shadowOf(app).peekNextStartedActivity().getComponent().getClassName().equals(InfoActivity.class.getName());
  }

  @Test
  public void sendingMailsBothIrisesClearsTheSessionAndOpensInfo() throws Exception {
    smtp.start();
    FormActivity form = form();
    // The form is filled in from the stored details.
    assertEquals("Ana Ruiz", input(form, R.id.input_name).getText().toString());
    assertEquals("+34 600 123 456", input(form, R.id.input_phone).getText().toString());
    assertEquals("ana@example.com", input(form, R.id.input_email).getText().toString());

    // The phone differs from the stored one in the last digit, so the test can see the new value
    // is both mailed and stored.
    send(form, "Ana Ruiz", "+34 600 123 457", "ana@example.com");
    // The progress dialog shows straight after pressing send, before the mail is out.
    assertTrue(dialog() instanceof ProgressDialog && dialog().isShowing());
    assertTrue(runUntil(this::infoStarted, 10_000));

    assertFalse(dialog().isShowing());
    MimeMessage[] mails = smtp.getReceivedMessages();
    // One mail with three parts: the text with the four field values, then the right and the left
    // iris attached in that order.
    assertEquals(1, mails.length);
    MimeMultipart parts = (MimeMultipart) mails[0].getContent();
    assertEquals(3, parts.getCount());
    String text = GreenMailUtil.getBody(parts.getBodyPart(0));
    for (String field : new String[] {"Ana Ruiz", "+34 600 123 457", "ana@example.com", "Left eye red"}) {
      assertTrue(text, text.contains(field));
    }
    assertEquals("SELLANOR_RIGHTIRIS.png", parts.getBodyPart(1).getFileName());
    assertEquals("SELLANOR_LEFTIRIS.png", parts.getBodyPart(2).getFileName());

    // After a send the details are kept with the new phone, while observations and both iris paths
    // are not stored.
    SharedPreferences stored = app.getSharedPreferences("SELLANOR_DATA", 0);
    assertEquals("+34 600 123 457", stored.getString("SELLANOR_PHONE", null));
    assertEquals("Ana Ruiz", stored.getString("SELLANOR_NAME", null));
    assertEquals("ana@example.com", stored.getString("SELLANOR_EMAIL", null));
    assertNull(stored.getString("SELLANOR_OBSERVATIONS", null));
    assertNull(stored.getString("SELLANOR_RIGHTIRIS", null));
    assertNull(stored.getString("SELLANOR_LEFTIRIS", null));
    // Both iris files are deleted, and the external SELLANOR_Selfie folder holds exactly two
    // entries.
    assertFalse(new File(right).exists() || new File(left).exists());
    String[] backups = new File(Environment.getExternalStorageDirectory(), "SELLANOR_Selfie").list();
    assertEquals(2, backups.length);
  }

  @Test
  public void eachBadFieldGetsItsErrorAndNothingIsSent() throws Exception {
    FormActivity form = form();

    // A name of one space is rejected like the empty phone and email.
    send(form, " ", "", "");
    assertEquals(form.getString(R.string.form_error_name), input(form, R.id.input_name).getError().toString());
    assertEquals(form.getString(R.string.form_error_phone), input(form, R.id.input_phone).getError().toString());
    assertEquals(form.getString(R.string.form_error_email), input(form, R.id.input_email).getError().toString());

    // Errors are cleared before the second send so a stale error cannot satisfy the assertions and
    // a valid name can show none.
    for (int id : new int[] {R.id.input_name, R.id.input_phone, R.id.input_email}) {
      input(form, id).setError(null); // as typing in the field does
    }
    // A name alone passes; the phone and email are both malformed.
    send(form, "Ana", "not a phone", "ana@");
    assertNull(input(form, R.id.input_name).getError());
    assertEquals(form.getString(R.string.form_error_phone), input(form, R.id.input_phone).getError().toString());
    assertEquals(form.getString(R.string.form_error_email), input(form, R.id.input_email).getError().toString());

    // No dialog means nothing was sent, and the stored name is still the earlier one, so a
    // rejected form stores nothing.
    assertNull(dialog());
    assertEquals("Ana Ruiz", app.getSharedPreferences("SELLANOR_DATA", 0).getString("SELLANOR_NAME", null));
  }

  @Test
  public void serverDownGivesTheSendErrorAndRetrySendsOnceItIsUp() throws Exception {
    FormActivity form = form();
    // The server is not started, so the send fails and an alert with the messaging error replaces
    // the progress dialog.
    send(form, "Ana Ruiz", "600123456", "ana@example.com");
    assertTrue(runUntil(() -> dialog() instanceof AlertDialog, 10_000));

    assertTrue(dialog().isShowing());
    assertEquals(form.getString(R.string.send_email_messaging_error),
        ((TextView) dialog().findViewById(R.id.message)).getText().toString());
    assertFalse(infoStarted());

    smtp.start();
    ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertTrue(runUntil(this::infoStarted, 10_000));
    // Exactly one mail: the failed attempt delivered nothing.
    assertEquals(1, smtp.getReceivedMessages().length);
  }

  @Test
  public void cancelDropsTheResultOfTheSendInFlight() throws Exception {
    smtp.start();
    FormActivity form = form();
    send(form, "Ana Ruiz", "600123456", "ana@example.com");

    ((ProgressDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // The mail goes out all the same; once the task is done, its result is on the main looper.
    assertTrue(smtp.waitForIncomingEmail(10_000, 1));
    // No active thread in the AsyncTask pool means the send task has finished and its result has
    // been posted.
    assertTrue(runUntil(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0, 10_000));
    // Runs the posted result, which must then be ignored.
    ShadowLooper.idleMainLooper();

    // The result is dropped: no Info screen, and both iris files are still there.
    assertFalse(dialog().isShowing());
    assertFalse(infoStarted());
    assertTrue(new File(right).exists() && new File(left).exists());
  }
}
