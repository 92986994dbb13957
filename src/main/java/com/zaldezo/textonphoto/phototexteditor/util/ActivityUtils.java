package com.zaldezo.textonphoto.phototexteditor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldezo.textonphoto.phototexteditor.R;

/**
 * Checks made before a screen is opened or the device's photos are used.
 */
public class ActivityUtils {
    public static final int REQUEST_PERMISSION = 101;

    // Returns false for a null, destroyed or finishing activity
    public static boolean isActivityUsable(final Activity activity) {
        if (activity == null ) {
            return false;
        }

        final boolean isAboveApi17 = Build.VERSION.SDK_INT >= 17;
        // Activity.isDestroyed exists only from API 17. The short-circuit skips the call on older
        // devices, where only isFinishing is checked.
        final boolean isDestroyed = isAboveApi17 && activity.isDestroyed();
        return !isDestroyed && !activity.isFinishing();
    }

    public static boolean isContextUsable(final Context context) {
        if(context == null) {
            return false;
        }
        // Contexts that are not activities, such as the application context, have no finishing
        // state and are treated as usable.
        if(!(context instanceof Activity)) {
            return true;
        }
        final Activity activity = (Activity) context;
        return isActivityUsable(activity);
    }

    public static boolean isFragmentUsable(final Fragment fragment) {
        if(fragment == null) {
            return false;
        }
        // getActivity gives null when the fragment is not attached, and isActivityUsable then
        // returns false.
        final Activity activity = fragment.getActivity();
        return isActivityUsable(activity);
    }

    /** The activity exists and is not destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed();
    }

    /** The activity is alive and not finishing, so it may start another screen or a dialog. */
    public static boolean isActivityValid(Activity activity) {
        return isActivityUsable(activity);
    }

    public static boolean canOpen(Activity activity) {
        return isActivityValid(activity);
    }

    /** The permission that reads the device's photos on this Android version. */
    public static String photoPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * True when the photos may be read; else asks the user for the permission through the
     * fragment and gives false, so the tap is repeated once it is granted.
     */
    public static boolean checkPermission(Fragment fragment) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), photoPermission())
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{photoPermission()}, REQUEST_PERMISSION);
        return false;
    }

    /** True when the external storage is mounted; else tells the user and gives false. */
    public static boolean checkStorage(Fragment fragment) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        Toast.makeText(fragment.requireContext(), R.string.toast_storage_unavailable, Toast.LENGTH_SHORT).show();
        return false;
    }
}
