/*
 * A process-wide static flag that lasts until code sets it back to false.
 */
package com.zaldezo.textonphoto.phototexteditor.utils.overlay;

/**
 * Set when a full-screen ad was shown over the editor; MainActivity.onResume refreshes the
 * overlay list once and clears it.
 */
public class AdState {
    public static boolean shown = false;
}
