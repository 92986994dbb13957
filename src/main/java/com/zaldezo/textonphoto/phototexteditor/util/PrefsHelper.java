/*
 * Lazily builds one shared helper that reads and writes int values in a private SharedPreferences
 * file named after the package plus "_preferences".
 */
package com.zaldezo.textonphoto.phototexteditor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static PrefsHelper instance;
    public Context context;
    private SharedPreferences preferences;


    private PrefsHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the activity or view context passed in is not held
            // by the static field.
            instance = new PrefsHelper(context.getApplicationContext());
        }

        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getInt sees the new value.
        preferences.edit().putInt(key, value).apply();
    }


}
