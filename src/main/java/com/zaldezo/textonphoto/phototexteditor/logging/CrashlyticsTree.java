package com.zaldezo.textonphoto.phototexteditor.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Unit;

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
    if (priority == 2 || priority == 3 || priority == 4) {
      return;
    }
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    crashlytics.setCustomKey("priority", priority);
    // A null tag is stored as the fixed text "FirebaseCrashlytics".
    crashlytics.setCustomKey("textonphoto", tag == null ? "FirebaseCrashlytics" : tag);
    crashlytics.setCustomKey("message", message);
    Unit result;
    if (t == null) {
      result = null;
    } else {
      crashlytics.recordException(t);
      result = Unit.INSTANCE;
    }
    // Without a throwable, an exception built from the message text is recorded.
    if (result == null) {
      crashlytics.recordException(new Exception(message));
    }
  }
}
