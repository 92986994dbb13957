// Stand-in for the SpaceNavigationView library, which is not served: a plain LinearLayout bottom
// bar of icon+label items with a round centre button.
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {
    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
