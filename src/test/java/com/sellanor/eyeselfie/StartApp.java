package com.sellanor.eyeselfie;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command, not a test: starts the launcher as the system does and prints the
 * activity that is showing and the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHost {

  @Test
  public void start() {
    Activity activity = launch();
    ShadowLooper.idleMainLooper();
    System.out.println("Showing " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
    print(activity.getWindow().getDecorView());
  }

  private static void print(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
