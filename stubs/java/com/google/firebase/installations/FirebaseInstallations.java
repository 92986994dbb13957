// Stand-in for Firebase Installations, which cannot be had here (Google's servers are out of reach):
// the installation id is generated once on this device and kept in SharedPreferences.
package com.google.firebase.installations;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstallations {
    private static final String PREFS = "com.google.firebase.installations";
    private static final String KEY_FID = "fid";
    private static FirebaseInstallations instance;

    private final FirebaseApp app;

    private FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations(FirebaseApp.getInstance());
        }
        return instance;
    }

    /** The id of this installation: 22 URL-safe characters, made on the first call and then kept. */
    public synchronized Task<String> getId() {
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences(PREFS, 0);
        String fid = prefs.getString(KEY_FID, null);
        if (fid == null) {
            byte[] bytes = new byte[17];
            new SecureRandom().nextBytes(bytes);
            // The SDK fixes the id's leading bits; here all bits stay random.
            fid = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
            prefs.edit().putString(KEY_FID, fid).apply();
        }
        // The task is already complete, so getResult works at once; the SDK's task may still be
        // pending.
        return Tasks.forResult(fid);
    }
}
