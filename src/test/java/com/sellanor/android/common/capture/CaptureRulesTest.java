/*
 * Tests the capture rules away from the camera, on a CaptureController whose listener records
 * every shown and spoken message resource in order and whether capture became ready. Positioning
 * states and the controller are fed a 600x600 frame with hand-made eye boxes. savedIris drives a
 * CaptureProcessor with an encoded picture and a box set by hand, then reads back the saved left
 * iris, so the last two tests can check the crop and the brightening. JUnit runs the inherited
 * newProcess before listen, so each test starts with new singletons, a new controller and empty
 * lists.
 */
package com.sellanor.android.common.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.sellanor.android.common.capture.state.PositioningState;
import com.sellanor.android.common.speech.TtsSpeaker;
import com.sellanor.android.common.storage.FileImageStore;
import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.sellanor.android.modules.capture.processing.CaptureProcessor;
import com.sellanor.android.modules.capture.processing.CaptureView;
import com.sellanor.eyeselfie.AppHost;
import com.sellanor.eyeselfie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The rules the capture rests on: the states' checks and messages, and the crop and brightening of
 * the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureRulesTest extends AppHost {
  /**
   * Used twice: as the picture bytes handed to the processor, and re-read with OpenCV as the
   * reference that the saved crop must match exactly.
   */
  private static final String NO_EYE = "src/test/resources/camera/noeye600.png";
  /**
   * Resource ids in arrival order, so tests compare whole sequences rather than only the last
   * message.
   */
  private final List<Integer> shown = new ArrayList<>();
  private final List<Integer> spoken = new ArrayList<>();
  /**
   * Set only by onCaptureReady; it stays false unless the controller reports that a capture may be
   * taken.
   */
  private boolean ready;
  private CaptureController controller;
  /**
   * The assertions read its size back as the frame width and height (600 and 600).
   */
  private Mat frame;

  @Before
  public void listen() {
    // Loads the native OpenCV library; asserting the result fails the test at once instead of at
    // the first Mat construction.
    assertTrue(OpenCVLoader.initDebug());
    frame = new Mat(600, 600, CvType.CV_8UC1);
    controller = new CaptureController(false);
    controller.setView(new CaptureListener() {
      @Override
      public void onCaptureReady() {
        ready = true;
      }

      @Override
      public void showMessage(int resource) {
        shown.add(resource);
      }

      @Override
      public void speakMessage(int resource) {
        spoken.add(resource);
      }
    });
  }

  /**
   * With no values the result is an empty MatOfRect, standing for a frame where no eye was found;
   * otherwise one Rect of x, y, width, height from the first four values, and any further values
   * are ignored.
   */
  private static MatOfRect eyes(int... box) {
    return box.length == 0 ? new MatOfRect() : new MatOfRect(new Rect(box[0], box[1], box[2], box[3]));
  }

  @Test
  public void positioningGuidesAwayFromEachEdgeThenCloserThenAccepts() throws Exception {
    // The first four boxes each leave a 50 px gap to one edge of the 600 frame: 50 on the left,
    // 600-350-200=50 on the right, 50 on top, 50 at the bottom. The fifth is well inside but 149
    // wide; the sixth leaves a 51 px gap and is 150 wide, one past each value the earlier boxes
    // hit, and is the only one accepted.
    int[][] boxes = {{50, 200, 200, 200}, {350, 200, 200, 200}, {200, 50, 200, 200},
        {200, 350, 200, 200}, {200, 200, 149, 149}, {51, 51, 150, 150}};
    List<Integer> expected = Arrays.asList(R.string.capture_message_go_right,
        R.string.capture_message_go_left, R.string.capture_message_go_up,
        R.string.capture_message_go_down, R.string.capture_message_go_closer,
        R.string.capture_message_hold_device);
    // One state per box, all sharing the controller, so every message lands in the same lists; all
    // are created before the sleep, so each is over 2 s old when it gets its box.
    PositioningState[] states = new PositioningState[boxes.length];
    for (int i = 0; i < boxes.length; i++) {
      states[i] = new PositioningState(controller);
    }
    // A box near the left edge, given just after the state is made, must produce no message yet.
    states[0].processFrame(frame, eyes(boxes[0]));
    assertTrue("guidance within 2 s of the start", shown.isEmpty());

    // Just over the 2 s hold-back; with a shorter wait the guidance would still be held and shown
    // would stay empty.
    Thread.sleep(2050);
    for (int i = 0; i < boxes.length; i++) {
      states[i].processFrame(frame, eyes(boxes[i]));
    }

    // Each guidance is both shown and spoken, once per frame, in box order.
    assertEquals(expected, shown);
    assertEquals(expected, spoken);
    // The accepted box and the frame size end up on the controller: 51, 51, 150x150 from the last
    // box, 600x600 from the frame.
    assertEquals(Arrays.asList(51, 51, 150, 150, 600, 600), Arrays.asList(controller.getX(),
        controller.getY(), controller.getWidth(), controller.getHeight(),
        controller.getFrameWidth(), controller.getFrameHeight()));
  }

  @Test
  public void eyeSearchGoesBackToConfirmationAfter21MissedFrames() {
    // Confirmation first, then capture, which puts the controller in the eye search that this test
    // expects to fall back to confirmation.
    controller.startEyeConfirmation();
    controller.startCapture();

    // Twenty-one frames with no eye pass silently; the twenty-second one below brings the go-away
    // message.
    for (int i = 0; i < 21; i++) {
      controller.processFrame(frame, eyes());
    }
    assertTrue(shown.isEmpty());
    controller.processFrame(frame, eyes());

    assertEquals(Collections.singletonList(R.string.capture_message_go_away), shown);
    // Losing the eye never reports the capture as ready.
    assertFalse(ready);
  }

  /**
   * Hands the picture to a started processor whose accepted box is {100, 150, 300x300} in a
   * 600x600 frame, and returns the left iris it saved.
   */
  private Bitmap savedIris(byte[] picture) throws Exception {
    // The store, user store and speaker are the singletons that AppHost cleared before the test,
    // so nothing saved earlier is found.
    CaptureProcessor processor = new CaptureProcessor();
    processor.setMediaHelper(FileImageStore.getInstance(app));
    processor.setPhotoStore(SharedPreferencesUserStore.getInstance(app));
    processor.setProgressReporter(TtsSpeaker.getInstance(app));
    AtomicBoolean finished = new AtomicBoolean();
    // Every CaptureView call returns null. compareAndSet(false, x) only changes a false flag, so
    // the first showFinished call sets it to true and later calls, which compare against true,
    // leave it there.
    processor.setWireframe((CaptureView) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {CaptureView.class}, (proxy, method, args) -> {
          finished.compareAndSet(false, method.getName().equals("showFinished"));
          return null;
        }));
    processor.startCamera(false);
    // After startCamera the processor's private camera controller is read, and its box is set by
    // hand as though positioning had accepted it.
    Field camera = CaptureProcessor.class.getDeclaredField("camera");
    camera.setAccessible(true);
    CaptureController box = (CaptureController) camera.get(processor);
    // A 300x300 box at 100, 150 in a 600x600 frame; the saved crop is expected to be this region
    // of the upright picture.
    box.setX(100);
    box.setY(150);
    box.setWidth(300);
    box.setHeight(300);
    box.setFrameWidth(600);
    box.setFrameHeight(600);

    // The saving finishes on other threads and the main looper, so runUntil pumps the looper until
    // showFinished is seen, for up to 5 s.
    processor.onPictureTaken(picture, false);
    assertTrue("the iris was not saved", runUntil(finished::get, 5000));
    // The path is the one the processor stored under the left-iris key; decodeFile yields null if
    // no file is there.
    return BitmapFactory.decodeFile(app.getSharedPreferences("SELLANOR_DATA", 0)
        .getString("SELLANOR_LEFTIRIS", null));
  }

  @Test
  public void pictureWithNoEyeIsCroppedToTheOnScreenBoxUnbrightened() throws Exception {
    Mat saved = new Mat();
    // Utils.bitmapToMat gives four-channel RGBA, which sets the channel order the reference below
    // must use.
    Utils.bitmapToMat(savedIris(Files.readAllBytes(Paths.get(NO_EYE))), saved);

    // The picture turned upright as the app turns it (Core.rotate code 0), then the box.
    Mat picture = new Mat();
    // imread gives BGR, so it is turned into RGBA to be compared channel by channel with the saved
    // bitmap.
    Imgproc.cvtColor(Imgcodecs.imread(NO_EYE), picture, Imgproc.COLOR_BGR2RGBA);
    Core.rotate(picture, picture, Core.ROTATE_90_CLOCKWISE);
    // An infinity norm of 0 means every channel of every pixel matches, so a picture with no eye
    // is cropped to the box and not brightened at all.
    assertEquals(0, Core.norm(picture.submat(new Rect(100, 150, 300, 300)), saved, Core.NORM_INF), 0);
  }

  @Test
  public void darkPictureIsBrightenedAllOver() throws Exception {
    // A uniform 40-grey picture encoded as PNG, so the processor gets it as encoded bytes the way
    // a camera picture arrives.
    Bitmap dark = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
    dark.eraseColor(Color.rgb(40, 40, 40));
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    dark.compress(Bitmap.CompressFormat.PNG, 100, png);

    Bitmap iris = savedIris(png.toByteArray());

    // The crop keeps the 300 px width of the box.
    assertEquals(300, iris.getWidth());
    // Both corner and centre go from 40 to 91, so the brightening covers the whole crop, not only
    // a region round an eye.
    assertEquals(Color.rgb(91, 91, 91), iris.getPixel(0, 0));
    assertEquals(Color.rgb(91, 91, 91), iris.getPixel(150, 150));
  }
}
