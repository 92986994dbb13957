/*
 * Flattens a list of overlay groups into one list of bitmaps for a RecyclerView, with a parallel
 * list giving each item's group. Binding shows a lock on items of unpurchased groups and marks the
 * selected row. A tap on a purchased item moves the selection, rebinds the old and new rows, and
 * tells the BackgroundCallback the item's name and position. A tap on a locked item only shows a
 * toast.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.GroupFilter;
import com.zaldezo.textonphoto.phototexteditor.model.image.BitmapItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of overlay previews, the groups one after another. A group is usable only when
 * filterGroups holds a purchased GroupFilter at the group's index; the items of any other group
 * show a lock and a tap on them applies nothing.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private final Context context;
    private final List<GroupFilter> filterGroups;
    private final List<BitmapItem> items = new ArrayList<>();
    /**
     * Parallel to items: for example, groups of sizes 2 and 3 give 0, 0, 1, 1, 1.
     */
    private final List<Integer> itemGroups = new ArrayList<>();
    private BackgroundCallback listener;
    /**
     * Starts at row 0, whether or not that row is purchased.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context, List<List<BitmapItem>> groups, List<GroupFilter> filterGroups) {
        this.context = context;
        this.filterGroups = filterGroups;
        for (int group = 0; group < groups.size(); group++) {
            for (BitmapItem item : groups.get(group)) {
                items.add(item);
                itemGroups.add(group);
            }
        }
    }

    public void setListener(BackgroundCallback listener) {
        this.listener = listener;
    }

    private boolean isPurchased(int group) {
        // A group index past the end of filterGroups counts as locked.
        return group < filterGroups.size() && filterGroups.get(group).getPurchased();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.o_item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        holder.image.setImageBitmap(items.get(position).getBitmap());
        holder.lock.setVisibility(isPurchased(itemGroups.get(position)) ? View.GONE : View.VISIBLE);
        holder.itemView.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // A locked tap leaves the selection as it was.
        if (!isPurchased(itemGroups.get(position))) {
            Toast.makeText(context, R.string.o_overlay_locked, Toast.LENGTH_SHORT).show();
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // Only the old row and the new row are rebound.
        notifyItemChanged(previous);
        notifyItemChanged(position);
        if (listener != null) {
            // The item's name is passed as the asset path.
            listener.onAssetSelected(items.get(position).getName());
            // The tapped position is used both as the scroll offset and as the position.
            listener.onScrollRequested(position, position);
        }
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView lock;

        FilterHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.o_filter_image);
            lock = itemView.findViewById(R.id.o_filter_lock);
            itemView.setOnClickListener(v -> onItemClick(getAdapterPosition()));
        }
    }
}
