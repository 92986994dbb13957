/*
 * Shows a list of color swatches in a RecyclerView. Each row's image takes its background from the
 * item's int value, used as a drawable resource. Tapping a row starts MainActivity with that same
 * value under the "color_background" extra. Rows are inflated from item_color, and each
 * ColorHolder forwards image clicks to a listener that onBindViewHolder installs on every bind.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template.picker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.image.ValueHolder;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    /**
     * Holds the caller's list by reference with no copy; it may be null, which getItemCount treats
     * as an empty list.
     */
    private ArrayList<ValueHolder> items;
    private final Context context;


    public ColorAdapter(Context context, ArrayList<ValueHolder> colors) {
        this.items = colors;
        this.context = context;
    }

    @Override public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);

        return new ColorHolder(v);
    }

    /**
     * The int placed in the extra is the same value onBindViewHolder passes to
     * setBackgroundResource, so the receiver gets a resource value rather than a computed color.
     */
    private void launchMainActivity(int color){
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("color_background", color);
        context.startActivity(intent);
    }

    @Override public void onBindViewHolder(ColorHolder holder, final int position) {
        holder.imageView.setBackgroundResource(items.get(position).getValue());
        // The listener is replaced on each bind so a recycled holder acts on its current row. The
        // lambda reads the position passed at click time, which comes from getAdapterPosition,
        // rather than the position captured at bind time.
        holder.setListener((view, clickedPosition, isLongClick) -> launchMainActivity(items.get(clickedPosition).getValue()));
    }

    @Override public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not called and never indexes into
        // it.
        return items != null ? items.size() : 0;
    }


    public class ColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView textView;
        private ColorClickListener listener;

        public ColorHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_category);
            imageView = itemView.findViewById(R.id.image_category);

            imageView.setOnClickListener(this);
        }

        public void setListener(ColorClickListener listener) {
            this.listener = listener;
        }

        /**
         * This relies on onBindViewHolder having called setListener before any click can reach the
         * image view.
         */
        @Override public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition(), false);
        }
    }

    public interface ColorClickListener{
        public void onItemClick(View view, int position, boolean isLongClick);
    }

}
