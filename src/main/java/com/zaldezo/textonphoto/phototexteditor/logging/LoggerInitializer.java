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
  public static final void initLogger(Application $this$initLogger, boolean isDebug) {
    // Only one tree is planted. Debug builds get m.a.a.b_2, and all other builds get
    // CrashlyticsTree.
    m.a.a.c(isDebug ? new m.a.a.b_2() : new CrashlyticsTree());
    m.a.a.a("initLogger successfully, isDebug = " + isDebug);
  }
}
