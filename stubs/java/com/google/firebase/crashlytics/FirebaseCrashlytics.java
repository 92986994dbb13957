// Stand-in for Firebase Crashlytics, which cannot be had here (Google's servers are out of reach):
// custom keys, log lines and recorded exceptions are kept in memory and written to android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.d(TAG, "key " + key + "=" + value);
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, Boolean.toString(value));
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    /** Kept with the custom keys set so far, as a report would carry them. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        exceptions.add(throwable);
        Log.w(TAG, "non-fatal, keys " + customKeys, throwable);
    }
}
