// Stand-in for Firebase Crashlytics, which cannot be had here (Google's servers are out of reach):
// custom keys are kept in memory, and each recorded exception is written to android.util.Log with them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        // There is no cap on key count or value length here, unlike Crashlytics, which keeps at
        // most 64 keys.
        customKeys.put(key, value);
        Log.d(TAG, "key " + key + "=" + value);
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }

    /** Logged with the custom keys set so far, as a report would carry them. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w(TAG, "non-fatal, keys " + customKeys, throwable);
    }
}
