/*
 * Acts only on tap, removing the current sticker. Pressing or dragging the icon does nothing.
 */
package com.zaldezo.textonphoto.phototexteditor.stickerview;

import android.view.MotionEvent;

/** Tapping the icon removes the current sticker. */
public class CloseIconListener implements IconEventListener {
    @Override
    public void onIconTap(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }

    @Override
    public void onIconMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onIconDown(StickerView stickerView, MotionEvent event) {
    }
}
