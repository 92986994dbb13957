package com.zaldezo.textonphoto.phototexteditor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.zaldezo.textonphoto.phototexteditor.loyalty.LoyaltyManager;
import com.zaldezo.textonphoto.phototexteditor.loyalty.data.DeviceInfo;
import com.zaldezo.textonphoto.phototexteditor.notification.MyWorker;
import com.zaldezo.textonphoto.phototexteditor.screens.VTest;

import org.junit.Test;

import java.util.concurrent.Executors;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class LoyaltyTest extends VTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceRecordIsCapturedOnceThenRestored() {
        new com.zaldezo.textonphoto.phototexteditor.loyalty.data.LoyaltyManager(app);
        assertTrue(loyaltyPrefs().getBoolean("LoyaltyManager_is_save", false));
        String stored = loyaltyPrefs().getString("LoyaltyManager_device_info", "");
        assertTrue(stored, stored.contains("\"platformName\":\"Android\""));
        loyaltyPrefs().edit().putString("LoyaltyManager_device_info", stored.replace("\"Android\"", "\"Kept\""))
                .putString("firebaseToken", "tok-2").commit();
        DeviceInfo info = new com.zaldezo.textonphoto.phototexteditor.loyalty.data.LoyaltyManager(app).getDeviceInfo();
        assertTrue(info.toString(), info.toString().contains("platformName=Kept"));
        assertTrue(info.toString().contains("firebaseToken=tok-2, "));
        assertTrue(info.toString().contains("appPackage=" + app.getPackageName()));
    }

    @Test
    public void feedbackIsPostedAsJsonAndMarkedSentOnlyAfterA2xx() throws Exception {
        server().enqueue(new MockResponse().setResponseCode(500));
        loyaltyPrefs().edit().putString("firebaseId", "fid-1").putString("firebaseToken", "tok-1").commit();
        LoyaltyManager manager = new LoyaltyManager(app);
        manager.getPrefs().markTooManyAds(true);
        manager.autoPushFeedback();
        RecordedRequest request = posted();
        assertEquals("/loyalty/api/v1/feedback/push", request.getPath());
        JsonObject feedback = json(request);
        assertEquals("fid-1", feedback.get("firebaseId").getAsString());
        assertEquals("tok-1", feedback.get("firebaseToken").getAsString());
        assertTrue(feedback.get("complainTooManyAds").getAsBoolean());
        idle(300);
        assertFalse(loyaltyPrefs().getBoolean("LoyaltyManager_feedBack", false));
        manager.autoPushFeedback();
        posted();
        waitFor(() -> loyaltyPrefs().getBoolean("LoyaltyManager_feedBack", false));
        assertTrue(loyaltyPrefs().getLong("loyaltymanager_feedback_lastupdate", 0) > 0);
    }

    @Test
    public void myWorkerSucceedsUnderWorkManager() throws Exception {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName())
                    .setExecutor(Executors.newSingleThreadExecutor())
                    .setTaskExecutor(Executors.newSingleThreadExecutor()).build());
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        waitFor(() -> state(request) == WorkInfo.State.SUCCEEDED);
    }

    private WorkInfo.State state(OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
