/*
 * Decodes an overlay from a stream and draws the background onto a new ARGB_8888 bitmap of the
 * same size. It then screen-blends the overlay, stretched to fit, over that bitmap and stores the
 * bitmap as the result.
 */
package com.zaldezo.textonphoto.phototexteditor.utils.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/**
 * Blends an overlay image over a background: the overlay is stretched to the background's size
 * and drawn with the screen blend, so it lightens the picture and leaves black areas unchanged.
 * process keeps the result for getResult; the background bitmap itself is not changed.
 */
public class BackgroundProcessor {

    private Bitmap result;

    public BackgroundProcessor(Context context) {
    }

    public void process(Bitmap background, InputStream overlayStream) throws IOException {
        Bitmap overlay = BitmapFactory.decodeStream(overlayStream);
        // The stream is closed before the null check, so an undecodable stream is closed too;
        // decodeStream returns null in that case.
        overlayStream.close();
        if (overlay == null) {
            throw new IOException("overlay is not an image");
        }
        // A software canvas cannot read a hardware bitmap (Glide may decode into one).
        Bitmap source = background.getConfig() == Bitmap.Config.HARDWARE
                ? background.copy(Bitmap.Config.ARGB_8888, false) : background;

        Bitmap blended = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blended);
        canvas.drawBitmap(source, 0, 0, null);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        // A null source rect takes the whole overlay, and the filter flag smooths the stretch,
        // e.g. a 200x100 overlay is scaled five times onto a 1000x500 background. Screen computes
        // 1-(1-a)(1-b) per channel, so white overlay pixels turn the result white.
        canvas.drawBitmap(overlay, null, new Rect(0, 0, blended.getWidth(), blended.getHeight()), paint);

        result = blended;
    }

    /** The last blended bitmap, or null before the first process call. */
    public Bitmap getResult() {
        return result;
    }
}
