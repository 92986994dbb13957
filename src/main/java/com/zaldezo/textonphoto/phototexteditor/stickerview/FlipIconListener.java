/*
 * Acts only on tap; press and drag do nothing. The editor's BackgroundCallback is given at
 * construction and is called after a flip.
 */
package com.zaldezo.textonphoto.phototexteditor.stickerview;

import android.view.MotionEvent;

import com.zaldezo.textonphoto.phototexteditor.features.main.BackgroundCallback;

/**
 * Tapping the icon mirrors the current sticker left to right in place, then lets the editor
 * re-apply the rotation it recorded (BackgroundCallback.onStickerRotated).
 */
public class FlipIconListener implements IconEventListener {
    private final BackgroundCallback callback;

    public FlipIconListener(BackgroundCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onIconTap(StickerView stickerView, MotionEvent event) {
        // The callback runs only when flipCurrentSticker returns true.
        if (stickerView.flipCurrentSticker()) {
            callback.onStickerRotated();
        }
    }

    @Override
    public void onIconMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onIconDown(StickerView stickerView, MotionEvent event) {
    }
}
