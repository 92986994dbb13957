/*
 * Hands a FilterTask the app's asset manager, the fixed list of overlay folders, and the caller's
 * canvas and processor, so each call to apply starts one independent background build.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaldezo.textonphoto.phototexteditor.utils.overlay.BackgroundProcessor;

/**
 * Starts the overlay previews for a captured canvas. The overlays are the images bundled in the
 * asset folders of GROUPS, one preview group per folder.
 */
public class FilterEngine {

    /**
     * Each folder name becomes one preview group, in this order.
     */
    private static final String[] GROUPS = {"overlay"};

    private final Context context;

    public FilterEngine(Context context) {
        this.context = context;
    }

    /** Builds the previews in the background; the listener gets them on the main thread. */
    public void apply(FilterTask.Listener listener, Bitmap source, BackgroundProcessor processor) {
        new FilterTask(context.getAssets(), GROUPS, source, processor, listener).execute();
    }
}
