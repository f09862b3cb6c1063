/*
 * Runs the capture screen end to end. openCapture walks from the launcher through Home's empty
 * right card and the tips, then sets the camera.image system property to a still image before
 * building the capture activity. The tests pump the main looper and background threads with
 * runUntil, then check the message on screen, the text spoken through Robolectric's text-to-speech
 * shadow, the saving dialog and the stored right-iris file, and in the first test go back to Home
 * to see the photo on its card. unplugCamera clears the property after each test.
 */
package com.sellanor.eyeselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellanor.android.modules.capture.view.CaptureActivity;
import com.sellanor.android.modules.home.view.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The capture screen run from Home, its camera playing a still image.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends AppHost {
  /**
   * Kept so the first test can bring Home back once the capture ends.
   */
  private ActivityController<HomeActivity> home;

  @After
  public void unplugCamera() {
    // System properties outlive a test in the same JVM, so without this a later test would start
    // its camera on this image.
    System.clearProperty("camera.image");
  }

  /**
   * Home's empty right card, the tips, then the capture screen with the camera playing image.
   */
  private ActivityController<CaptureActivity> openCapture(String image) {
    // Two finished tutorials and the three permissions granted beforehand send the card click
    // straight to the tips, with no tutorial and no permission request.
    finishTutorialTwice();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Robolectric.buildActivity(LauncherActivity.class).setup();
    home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    home.get().findViewById(R.id.right_eye).performClick();
    // Paused and stopped as the system does when another screen covers it; the first test later
    // restarts it.
    home.pause().stop();
    // Builds the tips screen; its button starts the capture activity.
    next().findViewById(R.id.btnSubmit).performClick();
    // Set after the tips click but before the capture activity is built and set up, and resolved
    // to an absolute path.
    System.setProperty("camera.image", new File("src/test/resources/camera/" + image).getAbsolutePath());
    return Robolectric.buildActivity(CaptureActivity.class, shadowOf(app).getNextStartedActivity()).setup();
  }

  private static String shown(Activity capture) {
    return ((TextView) capture.findViewById(R.id.capture_message)).getText().toString();
  }

  private static List<String> spoken() {
    // The last speaker instance created is the capture's, so this reads what the capture spoke.
    return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
  }

  @Test
  public void capturesTheIrisSavesItAndHomeShowsItOnItsCard() throws Exception {
    ActivityController<CaptureActivity> controller = openCapture("eye600.png");
    CaptureActivity capture = controller.get();

    // Its result is not used; the next line asserts with a message instead.
    runUntil(capture::isFinishing, 10000);

    assertTrue("the capture did not end", capture.isFinishing());
    assertEquals(capture.getString(R.string.capture_message_hold_device), shown(capture));
    // Exactly three utterances in this order: eye found, hold still, finished.
    assertEquals(Arrays.asList(capture.getString(R.string.capture_message_eye_detected),
        capture.getString(R.string.capture_message_hold_device),
        capture.getString(R.string.capture_message_finished)), spoken());
    Dialog saving = ShadowDialog.getLatestDialog();
    // The saving progress dialog is still showing when the capture screen finishes.
    assertTrue(saving instanceof ProgressDialog && saving.isShowing());
    String path = app.getSharedPreferences("SELLANOR_DATA", 0).getString("SELLANOR_RIGHTIRIS", null);
    // The right iris is stored as SELLANOR_RIGHTIRIS.png in the app's files directory, and that
    // path is what preferences hold.
    assertEquals(new File(app.getFilesDir(), "SELLANOR_RIGHTIRIS.png").getPath(), path);
    Bitmap iris = BitmapFactory.decodeFile(path);
    assertEquals(iris.getWidth(), iris.getHeight());
    // Square and at least 600/4 = 150 px on a side.
    assertTrue(iris.getWidth() >= 600 / 4);

    // Capture paused, then Home restarted and resumed, then capture stopped and destroyed: the
    // order the system uses when going back.
    controller.pause();
    home.restart().resume();
    controller.stop().destroy();
    // Delete shown and placeholder text hidden means the card now holds a photo, and its bitmap is
    // as wide as the saved file.
    assertEquals(View.VISIBLE, home.get().findViewById(R.id.right_eye_delete).getVisibility());
    assertEquals(View.GONE, home.get().findViewById(R.id.right_eye_text).getVisibility());
    ImageView card = home.get().findViewById(R.id.right_eye_img);
    assertEquals(iris.getWidth(), ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth());
  }

  @Test
  public void noEyeInViewKeepsAskingToMoveAwayAndTakesNoPicture() throws Exception {
    ActivityController<CaptureActivity> controller = openCapture("noeye600.png");
    CaptureActivity capture = controller.get();

    // Waits for the first utterance, then pumps a further full second, since a condition that is
    // always false runs runUntil to its limit, so any later message or picture would show up.
    runUntil(() -> !spoken().isEmpty(), 10000);
    runUntil(() -> false, 1000);
    controller.pause();

    String goAway = capture.getString(R.string.capture_message_go_away);
    assertEquals(goAway, shown(capture));
    // Only one utterance in that time although the message stays on screen.
    assertEquals(Collections.singletonList(goAway), spoken());
    assertFalse(capture.isFinishing());
    // No saving dialog and no stored path: no picture was taken.
    assertNull(ShadowDialog.getLatestDialog());
    assertNull(app.getSharedPreferences("SELLANOR_DATA", 0).getString("SELLANOR_RIGHTIRIS", null));
  }
}
