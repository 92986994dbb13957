/*
 * Serves both as a Gson model and as the base class for items drawn on the canvas. Subclasses
 * override getWidth, getHeight and draw, and every geometry method maps the local box through a
 * single Matrix. The matrix and the flags are transient, so serialization carries only the pack
 * fields. The base class has a zero-sized box and draws nothing.
 */
package com.zaldezo.textonphoto.phototexteditor.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of the canvas and, read from the server's JSON, one sticker pack of a StickerList.
 * On the canvas its matrix maps the sticker's own box (0, 0, getWidth(), getHeight()) onto the
 * StickerView. As a pack it carries name, lock state, thumbnail, preview image, zip file and
 * folder, and travels as a Serializable Intent extra (the canvas state is transient).
 */
public class Sticker implements Serializable {

    /**
     * Also names the pack's download folder under STICKER_PATH.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("isLocked")
    private boolean isLocked;
    @SerializedName("imageThumb")
    private String imageThumb;
    @SerializedName("imageName")
    private String imageName;
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("path")
    private String path;

    /**
     * Null after construction or deserialization. getMatrix creates an identity matrix on first
     * use.
     */
    private transient Matrix matrix;
    /** Text stickers draw a box behind their text while this is set (the swap icon toggles it). */
    private transient boolean flipped;
    /** Set once the user has moved or flipped the sticker. */
    public transient boolean dirty;

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getImageName() {
        return imageName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    /**
     * Zero for a plain pack, so its box is a single point at the origin.
     */
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void draw(Canvas canvas) {
    }

    public Matrix getMatrix() {
        if (matrix == null) {
            matrix = new Matrix();
        }
        return matrix;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /** The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom. */
    public float[] getCorners() {
        // The array holds x, y pairs. With width 100, height 50 and an identity matrix, the result
        // is 0,0 100,0 0,50 100,50.
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        getMatrix().mapPoints(points);
        return points;
    }

    /** The axis-aligned box around the sticker in view coordinates. */
    public RectF getBounds() {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // mapRect returns the box enclosing the mapped corners, so a rotated sticker gets a box
        // larger than itself.
        getMatrix().mapRect(bounds);
        return bounds;
    }

    public PointF getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        getMatrix().mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Degrees of the sticker's vertical axis, so a mirrored sticker keeps its rotation. */
    public float getRotation() {
        float[] values = new float[9];
        getMatrix().getValues(values);
        // For a 90 degree rotation skewX is -1 and scaleY is 0, so atan2(1, 0) gives 90.
        return (float) Math.toDegrees(Math.atan2(-values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]));
    }

    /** Length of the mapped vertical axis per unit: the sticker's scale. */
    public float getScale() {
        float[] values = new float[9];
        getMatrix().getValues(values);
        // Scaled by 2 and rotated 90 degrees, skewX is -2 and scaleY is 0, giving 2.
        return (float) Math.hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]);
    }

    /** Whether the view point (x, y) lies on the sticker, rotation included. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, for example one scaled to zero, hits no point.
        if (!getMatrix().invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The test runs in the sticker's own box. With a 100 by 50 box moved by (10, 20), view
        // point (60, 40) maps to (50, 20) and is inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** Scales size and position by x and y from the view's origin; the inverse factors undo it. */
    public void resize(float x, float y) {
        // Scales about (0, 0), so x = 2 moves a sticker at (10, 20) to (20, 40) and doubles its
        // size.
        getMatrix().postScale(x, y, 0, 0);
    }
}
