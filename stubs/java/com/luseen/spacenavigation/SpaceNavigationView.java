// Stand-in for the SpaceNavigationView library, which is not served: a plain LinearLayout bottom
// bar of icon+label items with a round centre button.
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {
    private static final String CURRENT_ITEM_KEY = "com.luseen.spacenavigation.currentItem";
    /**
     * These colours are fixed; the library's active and inactive item colour attributes are not
     * read.
     */
    private static final int ACTIVE_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int INACTIVE_COLOR = Color.rgb(0x75, 0x75, 0x75);

    private final List<SpaceItem> spaceItems = new ArrayList<>();
    private final List<LinearLayout> itemViews = new ArrayList<>();
    private final TextView centreButton;
    private SpaceOnClickListener spaceOnClickListener;
    private int currentSelectedItem = 0;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        centreButton = new TextView(context);
        // A fixed plus sign takes the place of the library's centre icon, which an attribute or
        // setCentreButtonIcon would set.
        centreButton.setText("+");
        centreButton.setTextColor(Color.WHITE);
        centreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        centreButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ACTIVE_COLOR);
        centreButton.setBackground(circle);
        centreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spaceOnClickListener != null) {
                    spaceOnClickListener.onCentreButtonClick();
                }
            }
        });
        int size = dp(48);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = dp(8);
        params.rightMargin = dp(8);
        centreButton.setLayoutParams(params);
        addView(centreButton);
    }

    /** Restores the selected item saved by onSaveInstanceState, if any. */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelectedItem = savedInstanceState.getInt(CURRENT_ITEM_KEY, currentSelectedItem);
            updateSelection();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_ITEM_KEY, currentSelectedItem);
    }

    /** Adds an item; the centre button stays between the first and the second half of the items. */
    public void addSpaceItem(SpaceItem spaceItem) {
        // There is no item count check here; the library rejects fewer than two or more than four
        // items.
        final int index = spaceItems.size();
        spaceItems.add(spaceItem);
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(spaceItem.getItemIcon());
        itemView.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView label = new TextView(getContext());
        label.setText(spaceItem.getItemName());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        itemView.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(index);
            }
        });
        itemViews.add(itemView);
        removeAllViews();
        int half = (itemViews.size() + 1) / 2;
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == half) {
                addView(centreButton);
            }
            addView(itemViews.get(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (half == itemViews.size()) {
            addView(centreButton);
        }
        updateSelection();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener spaceOnClickListener) {
        this.spaceOnClickListener = spaceOnClickListener;
    }

    /** Selects the item at index without calling the listener. */
    public void changeCurrentItem(int index) {
        if (index < 0 || index >= spaceItems.size()) {
            throw new ArrayIndexOutOfBoundsException("No item at index " + index);
        }
        currentSelectedItem = index;
        updateSelection();
    }

    private void onItemViewClick(int index) {
        boolean reselected = index == currentSelectedItem;
        currentSelectedItem = index;
        updateSelection();
        if (spaceOnClickListener != null) {
            String name = spaceItems.get(index).getItemName();
            if (reselected) {
                spaceOnClickListener.onItemReselected(index, name);
            } else {
                spaceOnClickListener.onItemClick(index, name);
            }
        }
    }

    private void updateSelection() {
        for (int i = 0; i < itemViews.size(); i++) {
            int color = i == currentSelectedItem ? ACTIVE_COLOR : INACTIVE_COLOR;
            LinearLayout itemView = itemViews.get(i);
            ((ImageView) itemView.getChildAt(0)).setColorFilter(color);
            ((TextView) itemView.getChildAt(1)).setTextColor(color);
            itemView.setSelected(i == currentSelectedItem);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
