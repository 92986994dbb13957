// Stand-in for Firebase Cloud Messaging, which cannot be had here (Google's servers are out of
// reach): a message read from the extras of a delivered intent, as the real SDK reads its own.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The payload: every string extra except the "from" address and the SDK's own keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.")
                    && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    /** Present when the message carries a notification title or body. */
    public Notification getNotification() {
        if (notification == null && (bundle.getString("gcm.notification.title") != null
                || bundle.getString("gcm.notification.body") != null)) {
            notification = new Notification(bundle.getString("gcm.notification.title"),
                    bundle.getString("gcm.notification.body"));
        }
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
