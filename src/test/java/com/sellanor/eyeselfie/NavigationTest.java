/*
 * Tests navigation between the app's screens without real users: each test launches Home from the
 * launcher, clicks cards and buttons, takes the intent the app started last and builds that
 * activity, then checks cards, dialogs, the arguments passed in the intent's inputMap and what
 * preferences and files hold. Permissions are granted or answered by hand through Robolectric's
 * shadows. turnNext rebuilds a screen as a rotation does, and the last test clears the singletons
 * with newProcess to restore the routers from saved state.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarel.RouterManager;
import com.sellanor.android.modules.capture.view.CaptureActivity;
import com.sellanor.android.modules.form.view.FormActivity;
import com.sellanor.android.modules.home.view.HomeActivity;
import com.sellanor.android.modules.info.view.InfoActivity;
import com.sellanor.android.modules.tips.view.TipsActivity;
import com.sellanor.android.modules.tutorial.view.TutorialActivity;
import com.sellanor.android.modules.zoom.view.ZoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppHost {
  /**
   * The three permissions an empty card needs before the capture flow.
   */
  private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  /**
   * What the screen shows on top: the last fragment view in the content frame.
   */
  private static View shown(Activity activity) {
    // Screens are fragment views added to frame_content, and the one on top is the last child; an
    // empty frame gives getChildAt(-1), which is null.
    ViewGroup frame = activity.findViewById(R.id.frame_content);
    return frame.getChildAt(frame.getChildCount() - 1);
  }

  /**
   * With a photo the placeholder text is hidden and the delete button shown; without one, the
   * reverse.
   */
  private static void assertCard(Activity home, int text, int delete, boolean photo) {
    assertEquals(photo ? View.GONE : View.VISIBLE, shown(home).findViewById(text).getVisibility());
    assertEquals(photo ? View.VISIBLE : View.GONE, shown(home).findViewById(delete).getVisibility());
  }

  private static String dialogMessage() {
    // The latest dialog must be showing; with no dialog at all this throws a NullPointerException.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
  }

  private void grantPermissions() {
    shadowOf(app).grantPermissions(PERMISSIONS);
  }

  @Test
  public void startShowsHomeWithPlaceholderCards() {
    Activity home = launch();

    assertTrue(home instanceof HomeActivity);
    assertCard(home, R.id.right_eye_text, R.id.right_eye_delete, false);
    assertCard(home, R.id.left_eye_text, R.id.left_eye_delete, false);
  }

  @Test
  public void homeShowsStoredPhotoOnItsCard() {
    storeIris(true);
    Activity home = launch();

    assertCard(home, R.id.right_eye_text, R.id.right_eye_delete, true);
    assertCard(home, R.id.left_eye_text, R.id.left_eye_delete, false);
    BitmapDrawable photo = (BitmapDrawable) ((ImageView) home.findViewById(R.id.right_eye_img)).getDrawable();
    // storeIris writes a 40x40 bitmap, so the card holds the stored photo itself.
    assertEquals(40, photo.getBitmap().getWidth());
  }

  @Test
  public void emptyCardAsksPermissionsThenOpensTutorialOnFirstRun() {
    HomeActivity home = launch();
    // On a first run with no permissions, the card asks for them instead of opening anything.
    home.findViewById(R.id.right_eye).performClick();

    ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
    assertEquals(102, request.requestCode);
    // Robolectric records the permission request as a started activity with the
    // request-permissions action.
    Intent asked = shadowOf(app).getNextStartedActivity();
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());

    // Two permissions granted and write storage denied; a result with a denial must start nothing.
    shadowOf(app).grantPermissions(PERMISSIONS[0], PERMISSIONS[1]);
    shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED,
            PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
    assertNull("a denial asks no more", shadowOf(app).getNextStartedActivity());

    // Once all three are granted, the answer is given straight to the activity and the tutorial
    // opens.
    grantPermissions();
    home.onRequestPermissionsResult(102, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED,
        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

    Activity tutorial = next();
    assertTrue(tutorial instanceof TutorialActivity);
    // rightIris is true because the right card was clicked.
    assertEquals(true, arguments(tutorial.getIntent()).get("rightIris"));
  }

  @Test
  public void laterRunGoesStraightToTipsWithTheSideChosen() {
    // Two finished tutorials skip the tutorial, so the card goes straight to tips.
    finishTutorialTwice();
    grantPermissions();
    HomeActivity home = launch();
    home.findViewById(R.id.left_eye).performClick();

    Activity tips = next();
    assertTrue(tips instanceof TipsActivity);
    assertEquals(false, arguments(tips.getIntent()).get("rightIris"));
  }

  @Test
  public void tutorialStepsBackAndItsLastSlideCountsTheRunAndOpensTips() {
    grantPermissions();
    HomeActivity home = launch();
    home.findViewById(R.id.right_eye).performClick();
    TutorialActivity tutorial = next();

    ViewPager pager = tutorial.findViewById(R.id.pager);
    // Five slides; back from slide 2 goes to slide 1 and does not close the tutorial.
    assertEquals(5, pager.getAdapter().getCount());
    pager.setCurrentItem(2);
    tutorial.onBackPressed();
    assertEquals(1, pager.getCurrentItem());
    assertFalse(tutorial.isFinishing());

    pager.setCurrentItem(4);
    // Lets the pager create the fragment for slide 4 before its view is looked up.
    ShadowLooper.idleMainLooper();
    View lastSlide = null;
    // Slides are found by their slide_number argument; if none matches, lastSlide stays null and
    // the next lines fail.
    for (Fragment slide : tutorial.getSupportFragmentManager().getFragments()) {
      if (slide.getArguments().getInt("slide_number") == 4) {
        lastSlide = slide.getView();
      }
    }
    assertEquals(tutorial.getString(R.string.capture_tutorial_4),
        ((TextView) lastSlide.findViewById(R.id.tutorial_text)).getText().toString());
    lastSlide.findViewById(R.id.btnSubmit).performClick();

    // Finishing the tutorial counts one run, the same count finishTutorialTwice raises twice.
    assertEquals(1, runs());
    Activity tips = next();
    assertTrue(tips instanceof TipsActivity);
    assertEquals(true, arguments(tips.getIntent()).get("rightIris"));
  }

  @Test
  public void tipsButtonOpensTheCaptureWithTheArguments() {
    finishTutorialTwice();
    grantPermissions();
    HomeActivity home = launch();
    home.findViewById(R.id.right_eye).performClick();
    TipsActivity tips = next();

    tips.findViewById(R.id.btnSubmit).performClick();

    // The capture intent is only checked, not built into an activity.
    Intent capture = shadowOf(app).getNextStartedActivity();
    assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
    assertEquals(true, arguments(capture).get("rightIris"));
  }

  @Test
  public void cardWithPhotoOpensItZoomable() {
    String path = storeIris(false);
    HomeActivity home = launch();
    home.findViewById(R.id.left_eye).performClick();

    ZoomActivity zoom = next();
    WebView webView = zoom.findViewById(R.id.webview);
    // The zoom screen loads the stored file by a file URL made of its path.
    assertEquals("file://" + path, shadowOf(webView).getLastLoadedUrl());
  }

  @Test
  public void deleteResetsTheCardTheStoredPathAndTheFile() {
    String path = storeIris(true);
    HomeActivity home = launch();

    // Deleting resets the card, removes the stored path and deletes the file.
    home.findViewById(R.id.right_eye_delete).performClick();

    assertCard(home, R.id.right_eye_text, R.id.right_eye_delete, false);
    assertNull(app.getSharedPreferences("SELLANOR_DATA", 0).getString("SELLANOR_RIGHTIRIS", null));
    assertFalse(new File(path).exists());
  }

  @Test
  public void submitNamesTheMissingIrisesAndOpensTheFormWhenBothAreThere() {
    HomeActivity home = launch();
    View submit = home.findViewById(R.id.btnSubmit);

    // With no iris stored the message names both; with only the left one it names the right.
    submit.performClick();
    assertEquals(home.getString(R.string.both_iris_error), dialogMessage());

    storeIris(false);
    submit.performClick();
    assertEquals(home.getString(R.string.right_iris_error), dialogMessage());

    // Only the right iris is stored now, so the message names the left, and no screen starts.
    home.findViewById(R.id.left_eye_delete).performClick();
    storeIris(true);
    submit.performClick();
    assertEquals(home.getString(R.string.left_iris_error), dialogMessage());
    assertNull(shadowOf(app).getNextStartedActivity());

    // With both stored, submit opens the form.
    storeIris(false);
    submit.performClick();
    assertTrue(next() instanceof FormActivity);
  }

  @Test
  public void infoButtonOpensAFreshHome() {
    storeIris(true);
    storeIris(false);
    HomeActivity home = launch();
    home.findViewById(R.id.btnSubmit).performClick();
    FormActivity form = next();

    // Calls clearForm directly so Info opens without sending any mail.
    form.getPresenter().clearForm();
    InfoActivity info = next();
    info.findViewById(R.id.btnSubmit).performClick();

    Intent fresh = shadowOf(app).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), fresh.getComponent().getClassName());
    // Exactly these two flags, so the fresh Home replaces the whole back stack.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, fresh.getFlags());
  }

  /**
   * Starts the activity that the app started last, then turns the device: the activity is made
   * again from its saved state. Returns how many screens its content frame then holds.
   */
  private int turnNext() throws ClassNotFoundException {
    Intent intent = shadowOf(app).getNextStartedActivity();
    // setup then recreate rebuilds the activity from its saved state as a rotation does; a count
    // of 1 means the screen was not added again on top of the restored one.
    Activity turned = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
        .asSubclass(Activity.class), intent).setup().recreate().get();
    return ((ViewGroup) turned.findViewById(R.id.frame_content)).getChildCount();
  }

  @Test
  public void turnedScreensShowTheirContentOnce() throws Exception {
    storeIris(true);
    finishTutorialTwice();
    grantPermissions();
    HomeActivity home = launch();

    home.findViewById(R.id.left_eye).performClick();
    // With tutorials done and permissions granted, the empty left card opens tips; the right card
    // has a photo, so it opens zoom.
    assertEquals("tips", 1, turnNext());
    home.findViewById(R.id.right_eye).performClick();
    assertEquals("zoom", 1, turnNext());
    storeIris(false);
    // Launching again yields a Home intent to rebuild, now with both irises stored.
    Robolectric.buildActivity(LauncherActivity.class).setup();
    assertEquals("home", 1, turnNext());
    // Both irises are stored now, so the first Home's submit opens the form.
    home.findViewById(R.id.btnSubmit).performClick();
    assertEquals("form", 1, turnNext());
    MainRouter.getInstance().startWithParams(null);
    assertEquals("info", 1, turnNext());
  }

  @Test
  public void backOnAFlowsFirstScreenEndsTheFlow() {
    storeIris(true);
    HomeActivity home = launch();
    home.findViewById(R.id.right_eye).performClick();
    ZoomActivity zoom = next();

    // Zoom is the first screen of its flow, so back finishes it, leaves Home alive and leaves the
    // zoom router's history empty.
    zoom.onBackPressed();

    assertTrue(zoom.isFinishing());
    assertFalse(home.isFinishing());
    assertEquals("", ZoomRouter.getInstance().getHistoryState());
  }

  @Test
  public void recreatedActivityRestoresTheRoutersFromTheSavedState() throws Exception {
    storeIris(true);
    Robolectric.buildActivity(LauncherActivity.class).setup();
    Intent intent = shadowOf(app).getNextStartedActivity();
    Bundle saved = new Bundle();
    // Home's state goes into the bundle; the router state is read to compare after the restart.
    Robolectric.buildActivity(HomeActivity.class, intent).setup().saveInstanceState(saved);
    String state = RouterManager.getInstance().getState();

    // Clears the routers and stores as a new process would have them.
    newProcess();
    // Rebuilt from the bundle, the router state matches the saved one, and the card still opens
    // zoom, so the restored routers work.
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup(saved).get();

    assertEquals(state, RouterManager.getInstance().getState());
    assertCard(home, R.id.right_eye_text, R.id.right_eye_delete, true);
    shown(home).findViewById(R.id.right_eye).performClick();
    assertTrue(next() instanceof ZoomActivity);
  }
}
