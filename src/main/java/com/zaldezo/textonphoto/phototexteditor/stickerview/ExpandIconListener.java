/*
 * Acts only while dragging: each move event goes to zoomAndRotateCurrentSticker. Press and tap do
 * nothing.
 */
package com.zaldezo.textonphoto.phototexteditor.stickerview;

import android.view.MotionEvent;

/** Dragging the icon scales and rotates the current sticker around its centre. */
public class ExpandIconListener implements IconEventListener {
    @Override
    public void onIconTap(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onIconMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onIconDown(StickerView stickerView, MotionEvent event) {
    }
}
