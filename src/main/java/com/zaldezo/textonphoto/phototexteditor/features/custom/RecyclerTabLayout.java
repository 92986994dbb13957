/*
 * Shows a horizontal RecyclerView strip of tabs that mirrors a ViewPager. setUpWithAdapter
 * attaches the adapter and subscribes to page scroll and selection events, and selectTab writes
 * the chosen index into the adapter, redraws and scrolls. The adapter shares the selected-tab
 * index with the strip, and it also exposes the ViewPager's own current page, which can differ
 * from it mid-drag. setUpWithAdapter must run before any page event reaches selectTab.
 */
package com.zaldezo.textonphoto.phototexteditor.features.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs, one per page of a ViewPager, kept in step with it: tapping a tab
 * selects its page (the adapter does that), and paging moves the selected tab. While a page is
 * dragged, the selection moves to the next tab once the drag passes the position threshold (a
 * fraction of the page width).
 */
public class RecyclerTabLayout extends RecyclerView {

    /**
     * A fraction of the page width in the range 0 to 1.
     */
    private float positionThreshold = 0.6f;
    private Adapter<?> adapter;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setPositionThreshold(float positionThreshold) {
        this.positionThreshold = positionThreshold;
    }

    public void setUpWithAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        adapter.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For example, at page 2 an offset of 0.7 selects tab 3, while an offset of 0.5
                // keeps tab 2.
                selectTab(positionOffset > positionThreshold ? position + 1 : position);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Syncs the tab with the page that is already showing when the adapter is attached.
        selectTab(adapter.getViewPager().getCurrentItem());
    }

    private void selectTab(int position) {
        // Skips redraws for an unchanged tab and ignores indexes past the last tab, such as
        // position + 1 while dragging on the last page.
        if (position == adapter.getCurrentIndicatorPosition() || position >= adapter.getItemCount()) {
            return;
        }
        adapter.setCurrentIndicatorPosition(position);
        // Rebinds every tab so both the old highlight and the new one are redrawn.
        adapter.notifyDataSetChanged();
        scrollToPosition(position);
    }

    /**
     * The tabs' adapter: it knows its ViewPager and which tab is selected.
     */
    public abstract static class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {

        private final ViewPager viewPager;
        /**
         * Starts at 0 until the first selectTab.
         */
        private int currentIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        /** The selected tab, which leads the page while a drag passes the threshold. */
        public int getCurrentIndicatorPosition() {
            return currentIndicatorPosition;
        }

        public void setCurrentIndicatorPosition(int currentIndicatorPosition) {
            this.currentIndicatorPosition = currentIndicatorPosition;
        }

        /** The page the ViewPager shows. */
        public int getCurrentPosition() {
            return viewPager.getCurrentItem();
        }
    }
}
