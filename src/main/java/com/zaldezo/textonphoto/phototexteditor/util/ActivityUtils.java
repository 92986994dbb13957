package com.zaldezo.textonphoto.phototexteditor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

public class ActivityUtils {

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

}
