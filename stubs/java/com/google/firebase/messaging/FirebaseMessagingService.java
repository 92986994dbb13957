// Stand-in for Firebase Cloud Messaging, which cannot be had here (Google's servers are out of
// reach): a plain Service that hands each delivered intent to onMessageReceived or onNewToken on a
// worker thread, as the real SDK does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handle(intent);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        if (FirebaseMessaging.ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra(FirebaseMessaging.EXTRA_TOKEN));
        } else if (FirebaseMessaging.ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            // Every message goes to onMessageReceived, and none is posted as a system
            // notification, unlike the SDK, which shows notification messages itself while the app
            // is in the background.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
