/*
 * Holds a name set at construction, with a selected flag that starts false.
 */
package com.zaldezo.textonphoto.phototexteditor.model.image;

public class NamedItem {
    private String name;
    private boolean selected;

    public NamedItem(String name) {
        this.selected = false;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
