/*
 * Pairs a bitmap with a name; both are set once in the constructor and only read afterwards.
 */
package com.zaldezo.textonphoto.phototexteditor.model.image;

import android.graphics.Bitmap;

public class BitmapItem {
    private String name;
    private Bitmap bitmap;

    public BitmapItem(Bitmap bitmap, String name) {
        this.bitmap = bitmap;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
