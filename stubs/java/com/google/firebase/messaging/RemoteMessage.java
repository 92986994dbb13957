// Stand-in for Firebase Cloud Messaging, which cannot be had here (Google's servers are out of
// reach): a message read from the extras of a delivered intent, as the real SDK reads its own.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** Present when the message carries a notification title or body. */
    public Notification getNotification() {
        // Only keys with the gcm.notification. prefix count here; the SDK also reads the shorter
        // gcm.n. form.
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
