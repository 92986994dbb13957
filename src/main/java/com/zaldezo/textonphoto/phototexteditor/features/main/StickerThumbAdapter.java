package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.StyleItem;
import com.zaldezo.textonphoto.phototexteditor.model.image.NamedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of ornament previews: either the server's items (their previewImage under the
 * textOnPhoto folder plus a base path) or bundled assets (StickerAssets names). A tap reports the
 * position; the caller adds the ornament.
 */
public class StickerThumbAdapter extends RecyclerView.Adapter<StickerThumbAdapter.ThumbHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<String> previews = new ArrayList<>();
    private final Context context;
    private final OnItemClickListener listener;

    public StickerThumbAdapter(String basePath, List<StyleItem> items, Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // A null list gives an empty grid.
        if (items != null) {
            for (StyleItem item : items) {
                // basePath sits between the textOnPhoto folder and each item's preview path with
                // no separator added, so any '/' must already be in the two parts.
                previews.add(AppConstants.serverUrl("https://cdn.example") + "/textOnPhoto/" + basePath + item.getPreviewImage());
            }
        }
    }

    public StickerThumbAdapter(ArrayList<NamedItem> items, Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        for (NamedItem item : items) {
            // Glide reads this prefix as a bundled asset, so a name of border/frame.png loads that
            // asset.
            previews.add("file:///android_asset/" + item.getName());
        }
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.o_item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        Glide.with(context).load(previews.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return previews.size();
    }

    class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ThumbHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.o_thumb_image);
            // The listener is set once per holder, not per bind, and reads the position at tap
            // time. NO_POSITION, which RecyclerView gives for a holder no longer tied to an item,
            // is skipped.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(view, position);
                }
            });
        }
    }
}
