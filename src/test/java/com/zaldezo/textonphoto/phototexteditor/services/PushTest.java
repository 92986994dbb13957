/*
 * Drives the messaging service directly. A message built from a bundle of notification keys shows
 * a notification only when it has a body. Without a title the app name is used, and tapping the
 * notification opens HomeActivity. A new token is saved to the loyalty prefs and triggers a device
 * post, whose JSON is read from the mock server.
 */
package com.zaldezo.textonphoto.phototexteditor.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.notification.MyFirebaseMessagingService;
import com.zaldezo.textonphoto.phototexteditor.screens.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends ScreenTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setupService creates the service and calls onCreate, once for each test instance.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    /**
     * RemoteMessage reads the title and body from these "gcm.notification." keys. A null argument
     * leaves its key out.
     */
    private void receive(String title, String body) {
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        if (title != null) extras.putString("gcm.notification.title", title);
        if (body != null) extras.putString("gcm.notification.body", body);
        service.onMessageReceived(new RemoteMessage(extras));
    }

    private Notification shown(String title, String text) {
        // Only id 0 is read, so each later notification is expected to replace the previous one
        // under that id.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(title, shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return shown;
    }

    @Test
    public void messageWithBodyShowsNotificationOpeningHome() {
        // With neither a title nor a body, nothing is posted and the count stays 0.
        receive(null, null);
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        receive(null, "Hello");
        Notification shown = shown(app.getString(R.string.app_name), "Hello");
        // contentIntent is a PendingIntent; its shadow exposes the intent it wraps.
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        receive("Sale", "Today");
        shown("Sale", "Today");
    }

    @Test
    public void newTokenIsStoredAndTheDevicePushed() throws Exception {
        // Started before onNewToken, so the device post reaches the mock server.
        server();
        service.onNewToken("tok-new");
        assertEquals("tok-new", loyaltyPrefs().getString("firebaseToken", ""));
        JsonObject device = posted("device");
        assertEquals(app.getPackageName(), device.get("appPackage").getAsString());
        assertEquals("tok-new", device.get("firebaseToken").getAsString());
        assertEquals(1, device.get("appVersion").getAsInt());
        assertEquals("Android", device.get("platformName").getAsString());
        // A firebaseId is stored as well, although the test never set one.
        assertFalse(loyaltyPrefs().getString("firebaseId", "").isEmpty());
    }
}
