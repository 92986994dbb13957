/*
 * Pairs an int id with a name; equality and hash code use the id alone, so two options with the
 * same id but different names count as equal.
 */
package com.zaldezo.textonphoto.phototexteditor.model;

public class Option {
    private int id;
    private String name;

    public Option() {
    }

    public Option(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Option)) return false;
        Option that = (Option) obj;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
