/*
 * Shows colour swatches in a RecyclerView. Each item's index is used as a background resource, and
 * the swatch at selectedIndex gets a highlight image. A tap on a row sets selectedIndex, rebinds
 * every swatch and then calls the listener with the position. clearSelection resets the highlight
 * to -1, so no swatch shows it.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.image.IndexedItem;

import java.util.List;

/**
 * A row of colour swatches; each item's index is a colour resource id. selectedIndex is the
 * highlighted swatch (-1: none); a tap highlights it and tells the listener its position.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    public interface OnColorClickListener {
        void onColorClick(View view, int position);
    }

    /**
     * Public, so callers may set it directly; they must then call notifyDataSetChanged themselves.
     */
    public int selectedIndex = -1;

    private final List<? extends IndexedItem> colors;
    private final Context context;
    private final OnColorClickListener listener;

    public ColorAdapter(List<? extends IndexedItem> colors, Context context, OnColorClickListener listener) {
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }

    /** Removes the highlight. */
    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        // getIndex must be a drawable or colour resource id.
        holder.swatch.setBackgroundResource(colors.get(position).getIndex());
        // Resource 0 clears the image, removing the highlight from rebound rows.
        holder.swatch.setImageResource(position == selectedIndex ? R.drawable.o_color_selected : 0);
    }

    @Override
    public int getItemCount() {
        // A null list shows no swatches.
        return colors != null ? colors.size() : 0;
    }

    class ColorHolder extends RecyclerView.ViewHolder {
        final ImageView swatch;

        ColorHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.image_category);
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // A holder that is mid-removal or not yet laid out has no position, and a tap on
                // it is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The highlight is set before the listener runs, so the listener already sees the
                // new selectedIndex.
                selectedIndex = position;
                notifyDataSetChanged();
                listener.onColorClick(view, position);
            });
        }
    }
}
