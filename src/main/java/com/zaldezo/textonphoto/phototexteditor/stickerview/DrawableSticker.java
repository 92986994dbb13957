/*
 * Draws a Drawable through the sticker's matrix. The sticker's box is sized from the drawable's
 * intrinsic size.
 */
package com.zaldezo.textonphoto.phototexteditor.stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture on the canvas. The kind says where it came from (MainActivity: 1 sticker pack image,
 * 2 line, 3 border, 4 typography).
 */
public class DrawableSticker extends Sticker {

    private final transient Drawable drawable;
    private final int kind;

    public DrawableSticker(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
        // drawable must already be assigned, since getWidth and getHeight read it. The drawable is
        // then laid out over the sticker's own box.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public int getWidth() {
        // Drawables without an intrinsic size report -1. The floor of 1 keeps the box from being
        // empty.
        return Math.max(drawable.getIntrinsicWidth(), 1);
    }

    @Override
    public int getHeight() {
        return Math.max(drawable.getIntrinsicHeight(), 1);
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this matrix from affecting whatever is drawn afterwards.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }
}
