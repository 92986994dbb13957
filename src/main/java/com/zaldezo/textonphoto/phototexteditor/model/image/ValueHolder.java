/*
 * Indexed item whose index and value are both the int passed in, so ValueHolder(5) has index 5 and
 * value 5.
 */
package com.zaldezo.textonphoto.phototexteditor.model.image;

public class ValueHolder extends IndexedItem {
    private int value;

    public ValueHolder(int value) {
        super(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
