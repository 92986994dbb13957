/*
 * Gson model that reads the JSON array "listTypo" into an ArrayList of style items.
 */
package com.zaldezo.textonphoto.phototexteditor.model;

import java.util.ArrayList;

public final class TypoGroup {

    @com.google.gson.annotations.SerializedName("listTypo")
    @com.google.gson.annotations.Expose
    private ArrayList<StyleItem> typos;

    public final ArrayList<StyleItem> getTypos() {
        return typos;
    }
}
