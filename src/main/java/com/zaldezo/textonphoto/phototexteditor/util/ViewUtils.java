/*
 * Walks a view tree and sets one cached asset typeface on every TextView, keeping each view's bold
 * or italic style. The three setup methods all just start that walk. getSavePath resolves the
 * picture folder on shared storage and creates it.
 */
package com.zaldezo.textonphoto.phototexteditor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

/**
 * View helpers of the screens: the app font on every text of a view tree, and the folder saved
 * pictures go to.
 */
public class ViewUtils {

    /**
     * Loaded once per process and reused by every later call.
     */
    private static Typeface appFont;

    /** Pictures/folderName on the shared storage, created when missing. */
    public static String getSavePath(Context context, String folderName) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /** Sets the app font (ColorProvider.fontPaths[0]) on every TextView under view. */
    public static void applyFont(Context context, View view) {
        if (appFont == null) {
            // Uses the application context, so the cached font holds no activity.
            appFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ColorProvider.fontPaths[0]);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            // Passing the old style keeps bold or italic views bold or italic. A view with no
            // typeface gets NORMAL.
            textView.setTypeface(appFont, current == null ? Typeface.NORMAL : current.getStyle());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses into the children, so nested layouts are covered. Views that are neither
            // TextView nor ViewGroup are left alone.
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(context, group.getChildAt(i));
            }
        }
    }

    /** The screens' set-up of a view tree: the app font on its texts. */
    public static void setupView(Context context, View view) {
        applyFont(context, view);
    }

    public static void setupViews(Context context, View view) {
        applyFont(context, view);
    }

    public static void setupUI(Activity activity, View view) {
        applyFont(activity, view);
    }
}
