/*
 * Carries one purchased flag, false with the no-argument constructor, and shows it in toString as
 * GroupFilter{purchased=...}.
 */
package com.zaldezo.textonphoto.phototexteditor.model;

public class GroupFilter {
    boolean purchased;

    public GroupFilter() {
    }

    public GroupFilter(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean getPurchased() {
        return purchased;
    }

    @Override
    public String toString() {
        return "GroupFilter{" +
                "purchased=" + purchased +
                '}';
    }
}
