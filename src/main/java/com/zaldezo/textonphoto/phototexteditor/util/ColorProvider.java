/*
 * Builds the editor's swatch lists lazily. Each getter makes its ArrayList of ValueHolder from the
 * shared COLORS table on the first call, then returns that same instance, so all callers share one
 * list of each kind. The shadow list gets one leading entry before the table; the plain and border
 * lists get none. The static style and foreground flags also live here and keep their values for
 * the life of the process.
 */
package com.zaldezo.textonphoto.phototexteditor.util;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.image.ValueHolder;

import java.util.ArrayList;

/**
 * The editor's swatch lists (each item a colour resource id), the bundled font assets, and the
 * flags MainActivity keeps across its screens. The text style flags are read before each toggle,
 * so true means the next tap applies bold, italic or upper case.
 */
public class ColorProvider {

    /** Asset paths of the bundled fonts; the first is the default text font. */
    public static final String[] fontPaths = {
            "fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"};

    public static boolean textBold = true;
    public static boolean textItalic = true;
    public static boolean textUpperCase = true;
    /** Whether the editor is in the foreground. */
    public static boolean isForeground = false;

    /**
     * The order here is the order the swatches appear in. For example, c_white is index 0 in
     * getColors but index 1 in getShadowColors, because colordefault comes first there.
     */
    private static final int[] COLORS = {R.color.c_white, R.color.c_black, R.color.c_grey, R.color.c_red,
            R.color.c_pink, R.color.c_purple, R.color.c_indigo, R.color.c_blue, R.color.c_cyan, R.color.c_green,
            R.color.c_lime, R.color.c_yellow, R.color.c_orange, R.color.c_brown};

    private static ArrayList<ValueHolder> colors, shadowColors, borderColors;

    private static ArrayList<ValueHolder> list(int first, int[] rest) {
        ArrayList<ValueHolder> list = new ArrayList<>();
        // 0 means no leading entry. Android never issues 0 as a resource id, so this cannot clash
        // with a real colour.
        if (first != 0) {
            list.add(new ValueHolder(first));
        }
        for (int color : rest) {
            list.add(new ValueHolder(color));
        }
        return list;
    }

    public static ArrayList<ValueHolder> getColors() {
        if (colors == null) {
            colors = list(0, COLORS);
        }
        return colors;
    }

    /** Shadow and neon colours; the first entry stands for the default. */
    public static ArrayList<ValueHolder> getShadowColors() {
        if (shadowColors == null) {
            shadowColors = list(R.color.colordefault, COLORS);
        }
        return shadowColors;
    }

    public static ArrayList<ValueHolder> getBorderColors() {
        if (borderColors == null) {
            borderColors = list(0, COLORS);
        }
        return borderColors;
    }
}
