/*
 * Pairs a drawable with one of four corner positions and an optional listener. The drawable and
 * the listener can be replaced later; the position cannot.
 */
package com.zaldezo.textonphoto.phototexteditor.stickerview;

import android.graphics.drawable.Drawable;

/**
 * A drawable drawn at one corner of the current sticker. Position: 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom.
 */
public class Icon {
    public static final int LEFT_TOP = 0, RIGHT_TOP = 1, LEFT_BOTTOM = 2, RIGHT_BOTTOM = 3;

    private Drawable drawable;
    private final int position;
    /**
     * Null until setOnIconEventListener is called, and getOnIconEventListener returns it as it is.
     */
    private IconEventListener listener;

    public Icon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getPosition() {
        return position;
    }

    public IconEventListener getOnIconEventListener() {
        return listener;
    }

    public void setOnIconEventListener(IconEventListener listener) {
        this.listener = listener;
    }
}
