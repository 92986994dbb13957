package com.zaldezo.textonphoto.phototexteditor.logging;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Logging tree that integrates with Firebase Crashlytics.
 */
public final class CrashlyticsTree extends timber.log.Timber.Tree {

  /**
   * Only warn, error and assert reach Crashlytics. The custom keys are set before any exception is
   * recorded, so that report carries them.
   */
  @Override
  protected void log(int priority, String tag, String message, Throwable t) {
    // Verbose, debug and info messages are not reported.
    if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
      return;
    }
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    crashlytics.setCustomKey("priority", priority);
    // A null tag is stored as the fixed text "FirebaseCrashlytics".
    crashlytics.setCustomKey("textonphoto", tag == null ? "FirebaseCrashlytics" : tag);
    crashlytics.setCustomKey("message", message);
    if (t == null) {
      // Without a throwable, an exception built from the message text is recorded.
      crashlytics.recordException(new Exception(message));
    } else {
      crashlytics.recordException(t);
    }
  }
}
