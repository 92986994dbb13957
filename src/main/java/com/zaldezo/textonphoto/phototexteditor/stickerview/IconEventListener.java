/*
 * Each method receives the StickerView the icon belongs to and the touch event that triggered the
 * call.
 */
package com.zaldezo.textonphoto.phototexteditor.stickerview;

import android.view.MotionEvent;

/** What a corner icon does when it is pressed, dragged and tapped. */
public interface IconEventListener {
    void onIconTap(StickerView stickerView, MotionEvent event);

    void onIconMove(StickerView stickerView, MotionEvent event);

    void onIconDown(StickerView stickerView, MotionEvent event);
}
