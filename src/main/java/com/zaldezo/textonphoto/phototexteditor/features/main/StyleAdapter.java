/*
 * Binds colour resource ids to round swatches built in code as GradientDrawables, sized in dp
 * through the screen density. The drawing steps run in order and later ones override earlier ones:
 * first the base ring or disc, then a grey outline for a fully transparent colour, then the
 * selection style. A tap stores selectedIndex, rebinds every row and tells the listener.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.image.ValueHolder;

import java.util.ArrayList;

/**
 * A row of colour swatches for the shadow, neon and border pickers. Border swatches are drawn as
 * rings, the others as discs; selectedIndex gets a highlight ring.
 */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleHolder> {

    public interface OnStyleClickListener {
        void onStyleClick(View view, int position);
    }

    public int selectedIndex = 0;
    private final ArrayList<ValueHolder> colors;
    /**
     * True for the border picker, where swatches become 5 dp rings rather than filled discs.
     */
    private final boolean border;
    private final Context context;
    private final OnStyleClickListener listener;

    public StyleAdapter(ArrayList<ValueHolder> colors, boolean border, Context context, OnStyleClickListener listener) {
        this.colors = colors;
        this.border = border;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleHolder(LayoutInflater.from(context).inflate(R.layout.c_item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        // getIndex holds a colour resource id, which is resolved here to an ARGB value.
        int color = ContextCompat.getColor(context, colors.get(position).getIndex());
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        if (border) {
            // At density 2 this ring is 10 px wide.
            swatch.setStroke((int) (5 * density), color);
        } else {
            swatch.setColor(color);
        }
        if (Color.alpha(color) == 0) { // the default entry: an outline, so it shows
            swatch.setStroke((int) (2 * density), Color.GRAY);
        }
        // The selected swatch is always filled, even in border mode. setStroke replaces any
        // earlier stroke, so a selected transparent entry shows the highlight ring instead of the
        // grey outline.
        if (position == selectedIndex) {
            swatch.setColor(color);
            swatch.setStroke((int) (3 * density), ContextCompat.getColor(context, R.color.c_swatch_selected));
        }
        holder.swatch.setBackground(swatch);
        holder.itemView.setOnClickListener(view -> {
            selectedIndex = holder.getAdapterPosition();
            // Rebinding all rows removes the highlight from the previous choice.
            notifyDataSetChanged();
            listener.onStyleClick(view, selectedIndex);
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class StyleHolder extends RecyclerView.ViewHolder {
        final View swatch;

        StyleHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.c_view_swatch);
        }
    }
}
