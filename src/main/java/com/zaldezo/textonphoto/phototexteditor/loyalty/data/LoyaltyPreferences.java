/*
 * Builds a DeviceInfo record once per install and keeps it in SharedPreferences as Gson JSON, next
 * to separate string and boolean keys. Everything happens in the constructor. It reads the saved
 * flag, then either parses the stored JSON or fills a new record from Build, TimeZone and Locale
 * and writes it out. Finally it overlays the package name, version code and stored Firebase
 * values. Later Firebase reads go to the preferences every time, while getDeviceInfo returns the
 * record as it was built. All access passes through readPref and savePref, which pick the
 * SharedPreferences accessor from the value's runtime type.
 */
package com.zaldezo.textonphoto.phototexteditor.loyalty.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;

import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;

/**
 * Keeps a DeviceInfo record in a private preferences file, with the Firebase id, token and a
 * feedback flag under separate keys. On first run it captures device details and stores them. On
 * later runs it restores the stored record.
 */
public final class LoyaltyPreferences {
    /**
     * Held for this object's whole lifetime. It opens the preferences file and reaches the package
     * manager.
     */
    private final Context context;
    private final String deviceInfoKey;
    private final String feedbackKey;
    private final String feedbackLastUpdateKey;
    private final String firebaseIdKey;
    private final String firebaseTokenKey;
    /**
     * Replaced wholesale when stored JSON parses; otherwise the default record is filled in place.
     */
    private DeviceInfo deviceInfo;
    private Gson gson;
    /**
     * Read only at construction. It is not updated when saveDeviceInfo later writes the flag.
     */
    private boolean saved;
    private final String isSavedKey;

    private final String prefsName;
    /**
     * Kotlin's lazy runs PrefsInitializer on the first getValue and returns that same
     * SharedPreferences after that.
     */
    private final Lazy<SharedPreferences> lazyPrefs;

    public LoyaltyPreferences(Context context) {
        Objects.requireNonNull(context, "context");
        this.context = context;
        this.feedbackKey = "LoyaltyManager_feedBack";
        this.feedbackLastUpdateKey = "loyaltymanager_feedback_lastupdate";
        this.prefsName = "deviceinfomanager";
        this.isSavedKey = "LoyaltyManager_is_save";
        this.deviceInfoKey = "LoyaltyManager_device_info";
        this.firebaseIdKey = "firebaseId";
        this.firebaseTokenKey = "firebaseToken";
        // Opens the preferences file on first use
        final class PrefsInitializer extends Lambda<SharedPreferences> implements kotlin.jvm.functions.Function0<SharedPreferences> {
            PrefsInitializer() {
                // Arity zero, matching Function0.
                super(0);
            }

            @Override
            public final SharedPreferences invoke() {
                return LoyaltyPreferences.this.context.getSharedPreferences(LoyaltyPreferences.this.prefsName, Context.MODE_PRIVATE);
            }
        }
        // Must be set before the first readPref below, which reaches the file through it.
        this.lazyPrefs = kotlin.LazyKt.lazy(new PrefsInitializer());
        // Starts from an all-defaults record, so initDeviceInfo only fills in the device fields.
        this.deviceInfo = new DeviceInfo();
        this.gson = new Gson();
        // false boxes to Boolean, so readPref takes its getBoolean branch.
        this.saved = readPref(this.isSavedKey, false);
        if (this.saved) {
            loadDeviceInfoFromPrefs();
        } else {
            initDeviceInfo();
        }
        // Runs on both paths and overwrites package, version and Firebase values on every
        // construction. This path does not write them back to the stored record.
        loadAppInfo();
    }


    /**
     * The stored type is chosen by the runtime class of defValue, so callers pass a default of the
     * type they expect and cast the result back. A null default or any other type throws
     * IllegalArgumentException.
     */
    private final <T> T readPref(String key, T defValue) {
        SharedPreferences prefs = getPrefs();
        // A key stored under a different type than the default makes SharedPreferences throw
        // ClassCastException, for example reading a boolean key with a Long default.
        if (defValue instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) defValue));
        } else if (defValue instanceof String) {
            return (T) prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) defValue));
        } else {
            throw new IllegalArgumentException("This type can't be saved into Preferences");
        }
    }

    private final SharedPreferences getPrefs() {
        return this.lazyPrefs.getValue();
    }

    private final void initDeviceInfo() {
        this.deviceInfo.setMobileBrandName(Build.MANUFACTURER);
        this.deviceInfo.setDeviceModel(Build.MODEL);
        int sdkInt = Build.VERSION.SDK_INT;
        // Both osVersion and osSdk hold the API level as text. With SDK_INT 30, platformVersion
        // becomes "Android SDK: 30 (30)".
        this.deviceInfo.setOsVersion(String.valueOf(sdkInt));
        this.deviceInfo.setOsSdk(String.valueOf(sdkInt));
        this.deviceInfo.setPlatformName("Android");
        this.deviceInfo.setPlatformVersion("Android SDK: " + this.deviceInfo.getOsVersion() + " (" + sdkInt + ')');
        // The zone id is text such as "Europe/Berlin"; the locale text below is such as "en_US".
        this.deviceInfo.setTimeZoneId(TimeZone.getDefault().getID());
        this.deviceInfo.setUserDefaultLanguage(Locale.getDefault().toString());
        // Saving sets the saved flag, so the next construction restores this record instead of
        // capturing again.
        saveDeviceInfo();
    }

    private final void loadAppInfo() {
        try {
            String packageName = this.context.getPackageName();
            // A NameNotFoundException from here leaves the constructor unchecked, through
            // sneakyThrow.
            int versionCode = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            this.deviceInfo.setAppPackage(packageName);
            this.deviceInfo.setAppVersion(versionCode);
            // These are read from their own keys, so a value set after construction reaches the
            // record only on the next construction.
            this.deviceInfo.setFirebaseToken(readPref(this.firebaseTokenKey, ""));
            this.deviceInfo.setFirebaseId(readPref(this.firebaseIdKey, ""));
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    private final void loadDeviceInfoFromPrefs() {
        // A missing record reads as "" and parses to null; the device details are then captured
        // anew.
        String deviceInfoString = readPref(this.deviceInfoKey, "");
        DeviceInfo parsed = this.gson.fromJson(deviceInfoString, DeviceInfo.class);
        if (parsed == null) {
            initDeviceInfo();
            return;
        }
        // The parsed record replaces the default one. Nothing is written back on this path.
        this.deviceInfo = parsed;
    }

    /**
     * Uses the same type dispatch as readPref. Each call opens and applies its own editor, so
     * saveDeviceInfo makes two separate writes, flag first.
     */
    private final <U> void savePref(String key, U value) {
        // edit() opens a fresh editor on each call.
        SharedPreferences.Editor edit = getPrefs().edit();
        if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else {
            // This throw comes before apply, so nothing is written for an unsupported type. A null
            // value also ends here, because null is an instance of none of the types above.
            throw new IllegalArgumentException("This type can't be saved into Preferences");
        }
        // apply() queues the write to disk and returns without waiting.
        edit.apply();
    }

    private final void saveDeviceInfo() {
        savePref(this.isSavedKey, Boolean.TRUE);
        // saveDeviceInfo is reached only from initDeviceInfo, which runs before loadAppInfo. The
        // stored JSON therefore holds the app and Firebase fields at their defaults.
        String json = this.gson.toJson(this.deviceInfo);
        savePref(this.deviceInfoKey, json);
    }

    /**
     * Returns the live record, so changes a caller makes through its setters show in later calls.
     * Nothing here writes them to storage.
     */
    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final String getFirebaseId() {
        // An unset key reads as the empty string.
        return readPref(this.firebaseIdKey, "");
    }

    public final String getFirebaseToken() {
        return readPref(this.firebaseTokenKey, "");
    }

    public final boolean hasFirebaseId() {
        // Reads the preference on each call rather than the cached record, so it reflects
        // setFirebaseId at once.
        return !kotlin.text.StringsKt.isBlank(readPref(this.firebaseIdKey, ""));
    }

    public final boolean hasFirebaseToken() {
        // Blank means empty or only whitespace, so a token made of spaces counts as missing.
        return !kotlin.text.StringsKt.isBlank(readPref(this.firebaseTokenKey, ""));
    }

    public final void saveFeedback(boolean isFeedback) {
        // isFeedback autoboxes to Boolean, so savePref takes its boolean branch.
        savePref(this.feedbackKey, isFeedback);
        // 0 means no timestamp yet. Only the first feedback save records the time, and later calls
        // keep it.
        if (readPref(this.feedbackLastUpdateKey, 0L) == 0L) {
            // Epoch milliseconds, stored as a long.
            savePref(this.feedbackLastUpdateKey, System.currentTimeMillis());
        }
    }

    /**
     * Writes the preference only. getDeviceInfo keeps the old value until a new manager is built.
     */
    public final void setFirebaseId(String fid) {
        // A null id throws NullPointerException with the message "fid" before anything is written.
        Objects.requireNonNull(fid, "fid");
        savePref(this.firebaseIdKey, fid);
    }

    public final void setFirebaseToken(String token) {
        Objects.requireNonNull(token, "token");
        // As with setFirebaseId, the new token reaches DeviceInfo only at the next construction.
        savePref(this.firebaseTokenKey, token);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
