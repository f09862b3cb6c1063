package com.sellanor.eyeselfie;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.fendarel.RouterManager;
import com.sellanor.android.common.speech.TtsSpeaker;
import com.sellanor.android.common.storage.FileImageStore;
import com.sellanor.android.common.storage.SharedPreferencesUserStore;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part for the tests: starts the launcher and each activity the app starts.
 */
public abstract class AppHost {
  protected Application app;

  /**
   * Each test runs as a new process: no routers, stores or speaker left from an earlier one.
   */
  @Before
  public void newProcess() throws Exception {
    for (Class<?> singleton : new Class<?>[] {RouterManager.class, MainRouter.class,
        CaptureFlowRouter.class, FirstRunRouter.class, ZoomRouter.class,
        SharedPreferencesUserStore.class, FileImageStore.class, TtsSpeaker.class}) {
      Field instance = singleton.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
    app = RuntimeEnvironment.getApplication();
  }

  /**
   * Lets the app's threads and the main looper run until done, for at most limitMs; returns done.
   */
  protected static boolean runUntil(BooleanSupplier done, long limitMs) throws InterruptedException {
    long end = System.currentTimeMillis() + limitMs;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
      Thread.sleep(20);
    }
    return done.getAsBoolean();
  }

  protected <T extends Activity> T launch() {
    Robolectric.buildActivity(LauncherActivity.class).setup();
    return next();
  }

  /**
   * Creates and resumes the activity that the app started last.
   */
  @SuppressWarnings("unchecked")
  protected <T extends Activity> T next() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertNotNull("no activity was started", intent);
    try {
      Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(activity, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  @SuppressWarnings("unchecked")
  protected static Map<String, Object> arguments(Intent intent) {
    return (Map<String, Object>) intent.getSerializableExtra("inputMap");
  }

  /**
   * Past the first runs: the tutorial was finished twice.
   */
  protected void finishTutorialTwice() {
    SharedPreferencesUserStore.getInstance(app).incrementExecutionCount();
    SharedPreferencesUserStore.getInstance(app).incrementExecutionCount();
  }

  protected int runs() {
    return app.getSharedPreferences("SELLANOR_DATA", 0).getInt("SELLANOR_FIRST_EXECUTION", 0);
  }

  /**
   * Saves an iris photo the way a capture does, and returns its path.
   */
  protected String storeIris(boolean right) {
    Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.BLUE);
    FileImageStore images = FileImageStore.getInstance(app);
    String path = right ? images.saveRightIris(photo) : images.saveLeftIris(photo);
    SharedPreferencesUserStore users = SharedPreferencesUserStore.getInstance(app);
    users.loadUserData(data -> {
      if (right) {
        data.setRightIris(path);
      } else {
        data.setLeftIris(path);
      }
      users.saveUserData(data, null);
    });
    return path;
  }
}
