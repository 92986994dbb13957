/*
 * Reads int settings from a named private SharedPreferences file, reopening the file into static
 * fields on every call.
 */
package com.zaldezo.textonphoto.phototexteditor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NamedPrefsHelper {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * Reopens the named file on each call. Returns -1 when the key is absent.
     */
    public static int getIntPreference (Context context, String name, String key) {
        openPreferences(context, name);
        // Because -1 is the default, a stored -1 reads the same as a missing key.
        return preferences.getInt(key, -1);

    }

    /**
     * Overwrites the shared static fields, so the last name opened wins.
     */
    public static void openPreferences (Context context, String name) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
