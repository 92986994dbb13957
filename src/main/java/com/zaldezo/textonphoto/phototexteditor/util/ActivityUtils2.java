package com.zaldezo.textonphoto.phototexteditor.util;

import android.Manifest;
import android.app.Activity;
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
public class ActivityUtils2 {
    public static final int REQUEST_PERMISSION = 101;

    /** The activity exists and is not destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed();
    }

    /** The activity is alive and not finishing, so it may start another screen or a dialog. */
    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity) && !activity.isFinishing();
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
