package com.fendarel.log;

import android.util.Log;

/**
 * Logs the router library's errors under one tag.
 */
public class Logger {
  private static final String TAG = "fendarel";

  public static void logWithTag(String message, Throwable throwable) {
    Log.e(TAG, message, throwable);
  }
}
