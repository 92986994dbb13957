/*
 * Holds one int index, fixed at construction and exposed read-only.
 */
package com.zaldezo.textonphoto.phototexteditor.model.image;

public class IndexedItem {
    private int index;

    public IndexedItem(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
