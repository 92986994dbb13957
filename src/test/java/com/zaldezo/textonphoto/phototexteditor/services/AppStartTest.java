/*
 * Checks what application start leaves in place: a CrashlyticsTree planted in Timber, the ad
 * configuration, and a Gson in Koin. It then reads the lines the Crashlytics library logs under
 * its own tag to see which Timber calls reach it. An info call is dropped. A warning is sent with
 * priority, tag and message keys plus a throwable built from the message. An error passes its own
 * exception through.
 */
package com.zaldezo.textonphoto.phototexteditor.services;

import static org.junit.Assert.*;

import android.util.Log;

import com.google.gson.Gson;
import com.zaldezo.textonphoto.phototexteditor.ads.AdManager;
import com.zaldezo.textonphoto.phototexteditor.logging.CrashlyticsTree;
import com.zaldezo.textonphoto.phototexteditor.screens.ScreenTestBase;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import timber.log.Timber;

public class AppStartTest extends ScreenTestBase {
    private static List<String> crashlytics() {
        // Only the messages logged under the FirebaseCrashlytics tag, in the order they were
        // logged.
        return ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void startSetsUpLoggingAdsAndInjection() throws Exception {
        assertTrue(Timber.forest().stream().anyMatch(t -> t instanceof CrashlyticsTree));
        assertNotNull(AdManager.INSTANCE.getConfig());
        assertNotNull(KoinJavaComponent.get(Gson.class, null, null));
        // Runs start-up work queued on the main looper before the log is cleared, so its lines
        // don't mix with the ones checked below.
        idle(0);

        ShadowLog.clear();
        Timber.i("quiet");
        assertTrue(crashlytics().isEmpty());
        Timber.tag("Save").w("disk full");
        // Log.WARN is 5, so the expected line is "key priority=5".
        assertTrue(crashlytics().toString(), crashlytics().contains("key priority=" + Log.WARN));
        assertTrue(crashlytics().contains("key textonphoto=Save"));
        assertTrue(crashlytics().contains("key message=disk full"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(l -> l.throwable != null && "disk full".equals(l.throwable.getMessage())));
        IOException io = new IOException("io");
        Timber.e(io, "save failed");
        // An identity check: the same IOException instance must arrive, not a wrapper around it.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(l -> l.throwable == io));
    }
}
