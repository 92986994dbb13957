/*
 * Tests the loyalty code against the loyalty prefs file and the mock server. The device record is
 * captured once and stored as JSON behind a saved flag, then read back later with the current
 * token. A flag with no record behind it makes the record be captured again. Feedback is posted as
 * JSON, and only a 2xx answer marks it sent with a time; a closed port must fail quietly. One test
 * also runs MyWorker through a real WorkManager on single-thread executors.
 */
package com.zaldezo.textonphoto.phototexteditor.services;

import static org.junit.Assert.*;

import android.app.Application;

import androidx.work.*;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.zaldezo.textonphoto.phototexteditor.loyalty.LoyaltyManager;
import com.zaldezo.textonphoto.phototexteditor.notification.MyWorker;
import com.zaldezo.textonphoto.phototexteditor.screens.ScreenTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import okhttp3.mockwebserver.MockResponse;

public class LoyaltyTest extends ScreenTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private String deviceRecord() {
        // Returns the record's toString, whose field=value form the assertions search.
        return new com.zaldezo.textonphoto.phototexteditor.loyalty.data.LoyaltyPreferences(app).getDeviceInfo().toString();
    }

    @Test
    public void deviceRecordIsCapturedOnceThenRestored() {
        // The first read captures the record and stores it together with the saved flag.
        deviceRecord();
        assertTrue(loyaltyPrefs().getBoolean("LoyaltyManager_is_save", false));
        String stored = loyaltyPrefs().getString("LoyaltyManager_device_info", "");
        assertTrue(stored, stored.contains("\"platformName\":\"Android\""));
        // Replacing "Android" with "Kept" shows that the second read uses the stored JSON instead
        // of capturing again. The token, by contrast, comes from the firebaseToken key (tok-2) at
        // read time.
        loyaltyPrefs().edit().putString("LoyaltyManager_device_info", stored.replace("\"Android\"", "\"Kept\""))
                .putString("firebaseToken", "tok-2").commit();
        String restored = deviceRecord();
        assertTrue(restored, restored.contains("platformName=Kept"));
        // The trailing ", " makes sure the value is exactly tok-2, not a longer string that starts
        // with it.
        assertTrue(restored.contains("firebaseToken=tok-2, "));
        assertTrue(restored.contains("appPackage=" + app.getPackageName()));
    }

    @Test
    public void deviceRecordMissingBehindItsFlagIsCapturedAgain() {
        // The flag alone, with no stored JSON, must not stop a fresh capture.
        loyaltyPrefs().edit().putBoolean("LoyaltyManager_is_save", true).commit();
        assertTrue(deviceRecord().contains("platformName=Android"));
    }

    @Test
    public void feedbackIsPostedAsJsonAndMarkedSentOnlyAfterA2xx() throws Exception {
        // Only the first post gets a 500. Later requests fall back to the fail-fast 200.
        server().enqueue(new MockResponse().setResponseCode(500));
        loyaltyPrefs().edit().putString("firebaseId", "fid-1").putString("firebaseToken", "tok-1").commit();
        LoyaltyManager manager = new LoyaltyManager(app);
        manager.getFeedbackStore().markTooManyAds(true);
        manager.autoPushFeedback();
        JsonObject feedback = posted("feedback");
        assertEquals("fid-1", feedback.get("firebaseId").getAsString());
        assertEquals("tok-1", feedback.get("firebaseToken").getAsString());
        assertTrue(feedback.get("complainTooManyAds").getAsBoolean());
        // Gives the failed response time to be handled before checking that nothing was marked
        // sent.
        idle(300);
        assertFalse(loyaltyPrefs().getBoolean("LoyaltyManager_feedBack", false));
        manager.autoPushFeedback();
        // The second push gets the default 200, after which the flag and a positive last-update
        // time must be written.
        posted("feedback");
        waitFor(() -> loyaltyPrefs().getBoolean("LoyaltyManager_feedBack", false)
                && loyaltyPrefs().getLong("loyaltymanager_feedback_lastupdate", 0) > 0);
    }

    @Test
    public void myWorkerSucceedsUnderWorkManager() throws Exception {
        WorkManagerImpl.setDelegate(null); // one left by an earlier test belongs to that test's Application
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName())
                .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build());
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager work = WorkManager.getInstance(app);
        // get() blocks until the enqueue operation has completed.
        work.enqueue(request).getResult().get();
        // Polls up to 100 times with 50 ms idles, about 5 seconds in all.
        for (int i = 0; i < 100 && !work.getWorkInfoById(request.getId()).get().getState().isFinished(); i++) idle(50);
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(request.getId()).get().getState());
    }

    @Test
    public void pushesToAnUnreachableServerDoNotCrash() throws Exception {
        server().shutdown(); // its port is closed now, so each post fails to connect
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on background threads would otherwise escape the test. Collecting them
        // lets the assertion below fail with their list.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            loyaltyPrefs().edit().putString("firebaseId", "fid-1").putString("firebaseToken", "tok-1").commit();
            LoyaltyManager manager = new LoyaltyManager(app);
            manager.autoPushDeviceToServer();
            manager.autoPushFeedback();
            for (int i = 0; i < 20; i++) { idle(50); Thread.sleep(50); } // the posts run on I/O threads
        } finally {
            // Restored in finally, so a failure does not leave the collecting handler installed
            // for later tests.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertTrue(uncaught.toString(), uncaught.isEmpty());
        // A failed connection must not mark the feedback as sent.
        assertFalse(loyaltyPrefs().getBoolean("LoyaltyManager_feedBack", false));
    }
}
