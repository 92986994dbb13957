package com.zaldezo.textonphoto.phototexteditor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.notification.MyFirebaseMessagingService;
import com.zaldezo.textonphoto.phototexteditor.screens.VTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

public class PushTest extends VTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static RemoteMessage message(String title, String body) {
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        if (title != null) extras.putString("gcm.notification.title", title);
        if (body != null) extras.putString("gcm.notification.body", body);
        return new RemoteMessage(extras);
    }

    private static String text(Notification n, String key) {
        return n.extras.getCharSequence(key).toString();
    }

    @Test
    public void messageWithBodyShowsNotificationOpeningHome() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        service.onMessageReceived(message(null, null));
        assertEquals(0, shadowOf(manager).size());
        service.onMessageReceived(message(null, "Hello"));
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), text(shown, Notification.EXTRA_TITLE));
        assertEquals("Hello", text(shown, Notification.EXTRA_TEXT));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        service.onMessageReceived(message("Sale", "Today"));
        assertEquals("Sale", text(shadowOf(manager).getNotification(0), Notification.EXTRA_TITLE));
    }

    @Test
    public void newTokenIsStoredAndTheDevicePushed() throws Exception {
        server();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("tok-new");
        assertEquals("tok-new", loyaltyPrefs().getString("firebaseToken", ""));
        RecordedRequest request = posted();
        assertEquals("/loyalty/api/v1/device/push", request.getPath());
        JsonObject device = json(request);
        assertEquals(app.getPackageName(), device.get("appPackage").getAsString());
        assertEquals("tok-new", device.get("firebaseToken").getAsString());
        assertEquals("Android", device.get("platformName").getAsString());
        assertFalse(loyaltyPrefs().getString("firebaseId", "").isEmpty());
    }
}
