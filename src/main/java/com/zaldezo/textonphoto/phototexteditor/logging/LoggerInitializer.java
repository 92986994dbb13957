package com.zaldezo.textonphoto.phototexteditor.logging;

import android.app.Application;

/**
 * Initializes logging.
 */
public final class LoggerInitializer {

  /**
   * Prepares logging system for debug and release mode.
   *
   * @param isDebug true when app has debug mode otherwise false
   */
  public static final void initLogger(Application application, boolean isDebug) {
    // Only one tree is planted. Debug builds get Timber.DebugTree, and all other builds get
    // CrashlyticsTree.
    timber.log.Timber.plant(isDebug ? new timber.log.Timber.DebugTree() : new CrashlyticsTree());
    timber.log.Timber.d("initLogger successfully, isDebug = " + isDebug);
  }
}
