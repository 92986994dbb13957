/*
 * Called with the decoded, possibly downscaled bitmap of a tapped sticker image.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.graphics.Bitmap;

/**
 * Receives a sticker image chosen in the sticker panel (StickerPagerAdapter).
 */
public interface StickerImageCallback {
    void onStickerImageChosen(Bitmap bitmap);
}
