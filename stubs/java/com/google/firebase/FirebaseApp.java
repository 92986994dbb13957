// Stand-in for the Firebase core SDK, which cannot be had here (Google's servers are out of reach):
// the default app is this process's Application, found as the platform itself records it.
package com.google.firebase;

import android.app.Application;
import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                // No initializeApp step is needed here, unlike the SDK, whose getInstance throws
                // until the default app is set up.
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app == null) {
                    throw new IllegalStateException("No application is running");
                }
                instance = new FirebaseApp(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized", e);
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
