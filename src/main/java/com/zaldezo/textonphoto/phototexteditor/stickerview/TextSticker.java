package com.zaldezo.textonphoto.phototexteditor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text on the canvas, laid out by a StaticLayout and drawn in up to four passes: the box behind
 * it when flipped, the neon glow, the border stroke, then the fill with its shadow. The index
 * getters give the list positions MainActivity highlights for this sticker.
 */
public class TextSticker extends Sticker {

    private final transient float density;
    private final transient int maxWidth;
    private final transient TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private transient StaticLayout layout;
    private transient boolean stale = true;
    private transient int width, height;

    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private transient Typeface typeface = Typeface.DEFAULT;
    private int textStyle = Typeface.NORMAL;
    private float textSize;
    private int color = Color.WHITE;
    private int opacity = 255;
    private float spacingAdd = 0f;
    private float spacingMult = 1f;
    private float stroke = 0f;
    private int borderColor = Color.BLACK;
    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor = Color.TRANSPARENT;
    private float neonRadius;
    private int neonColor = Color.TRANSPARENT;
    private boolean neonDefault;
    private boolean upperCase;

    private int colorIndex, fontIndex, shadowIndex, neonIndex;

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        maxWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
        textSize = 24 * density;
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        stale = true;
        return this;
    }

    /** The text as set, whatever case it is shown in. */
    public String getText() {
        return text;
    }

    /** Shows the text in capitals, or as set; the text itself is kept. */
    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
        stale = true;
    }

    /** Lays the text out again with the current settings, keeping the sticker's centre. */
    public TextSticker refresh() {
        stale = true;
        ensureLayout();
        return this;
    }

    public TextSticker setTypeface(Typeface typeface, int index) {
        this.typeface = typeface;
        this.fontIndex = index;
        stale = true;
        return this;
    }

    public void setTextStyle(int style) {
        this.textStyle = style;
        stale = true;
    }

    public void setColor(int color, int index) {
        this.color = color;
        this.colorIndex = index;
    }

    public void setShadow(float radius, float dx, float dy, int color, int index) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        shadowIndex = index;
    }

    public void setNeon(float radius, float dx, float dy, int color, int index) {
        neonRadius = radius;
        neonColor = color;
        neonDefault = false;
        neonIndex = index;
    }

    /** The glow in the text's own colour. */
    public void setNeonDefault(float radius, float dx, float dy, int index) {
        neonRadius = radius;
        neonDefault = true;
        neonIndex = index;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setStroke(float stroke) {
        this.stroke = stroke;
        stale = true;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        stale = true;
    }

    /** Alpha 0..255 of everything the sticker draws. */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setSpacing(float add, float mult) {
        spacingAdd = add;
        spacingMult = mult;
        stale = true;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        stale = true;
    }

    public int getTextColorIndex() {
        return colorIndex;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public int getShadowIndex() {
        return shadowIndex;
    }

    public int getNeonIndex() {
        return neonIndex;
    }

    private int padding() {
        return (int) (10 * density + stroke * density);
    }

    @Override
    public int getWidth() {
        ensureLayout();
        return width;
    }

    @Override
    public int getHeight() {
        ensureLayout();
        return height;
    }

    private void ensureLayout() {
        if (!stale && layout != null) {
            return;
        }
        float[] centre = null;
        if (layout != null) {
            centre = new float[]{width / 2f, height / 2f};
            getMatrix().mapPoints(centre);
        }
        stale = false;
        Typeface styled = Typeface.create(typeface, textStyle);
        paint.setTypeface(styled);
        paint.setFakeBoldText((textStyle & Typeface.BOLD) != 0 && !styled.isBold());
        paint.setTextSkewX((textStyle & Typeface.ITALIC) != 0 && !styled.isItalic() ? -0.25f : 0f);
        paint.setTextSize(textSize);
        String shown = upperCase ? text.toUpperCase() : text;
        float textWidth = 1;
        for (String line : shown.split("\n", -1)) {
            textWidth = Math.max(textWidth, Layout.getDesiredWidth(line, paint));
        }
        int layoutWidth = (int) Math.ceil(Math.min(textWidth, Math.max(maxWidth, textSize * 4)));
        layout = StaticLayout.Builder.obtain(shown, 0, shown.length(), paint, layoutWidth)
                .setAlignment(alignment)
                .setLineSpacing(spacingAdd, spacingMult)
                .setIncludePad(true)
                .build();
        width = layout.getWidth() + 2 * padding();
        height = layout.getHeight() + 2 * padding();
        if (centre != null) {
            PointF moved = getCenter();
            getMatrix().postTranslate(centre[0] - moved.x, centre[1] - moved.y);
        }
    }

    private int withOpacity(int color) {
        return Color.argb(Color.alpha(color) * opacity / 255, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void draw(Canvas canvas) {
        ensureLayout();
        canvas.save();
        canvas.concat(getMatrix());
        int textColor = color;
        if (isFlipped()) {
            Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
            box.setColor(withOpacity(color));
            float radius = 6 * density;
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, box);
            double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
            textColor = luminance > 0.5 ? Color.BLACK : Color.WHITE;
        }
        canvas.translate(padding(), padding());
        paint.setStyle(Paint.Style.FILL);
        if (neonRadius > 0) {
            paint.setColor(withOpacity(textColor));
            paint.setShadowLayer(neonRadius * density, 0, 0, withOpacity(neonDefault ? textColor : neonColor));
            layout.draw(canvas);
        }
        if (stroke > 0) {
            paint.clearShadowLayer();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * density);
            paint.setStrokeJoin(Paint.Join.ROUND); // no spikes at sharp glyph corners
            paint.setColor(withOpacity(borderColor));
            layout.draw(canvas);
            paint.setStyle(Paint.Style.FILL);
        }
        if (shadowRadius > 0 && Color.alpha(shadowColor) > 0) {
            paint.setShadowLayer(shadowRadius * density, shadowDx * density, shadowDy * density, withOpacity(shadowColor));
        } else {
            paint.clearShadowLayer();
        }
        paint.setColor(withOpacity(textColor));
        layout.draw(canvas);
        paint.clearShadowLayer();
        canvas.restore();
    }
}
