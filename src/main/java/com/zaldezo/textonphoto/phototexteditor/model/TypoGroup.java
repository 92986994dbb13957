package com.zaldezo.textonphoto.phototexteditor.model;

import java.util.ArrayList;

public final class TypoGroup {

    /**
     * The key listTypo differs from the field name, so keep it when renaming the field.
     */
    @d.b.d.x.c_2("listTypo")
    @d.b.d.x.a
    private ArrayList<StyleItem> typos;

    public final ArrayList<StyleItem> getTypos() {
        return typos;
    }
}
