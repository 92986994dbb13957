// Stand-in for the SpaceNavigationView library, which is not served: a plain LinearLayout bottom
// bar of icon+label items with a round centre button.
package com.luseen.spacenavigation;

public class SpaceItem {
    private final String itemName;
    private final int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }
}
