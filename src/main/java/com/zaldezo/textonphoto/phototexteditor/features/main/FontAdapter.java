/*
 * Binds a FontCollection to store rows. Each row loads its thumbnail from the server through Glide
 * and checks whether the font's file already exists in the fonts folder. If it does, the row shows
 * the font as downloaded and disabled; if not, a tap starts a FontDownloadTask for the font's
 * address. When the download reports back, only that row is rebound, so the exists check runs
 * again and flips the button. assetUrl and fontFile are static and read no adapter state.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.FontCollection;
import com.zaldezo.textonphoto.phototexteditor.features.home.FontDownloadTask;
import com.zaldezo.textonphoto.phototexteditor.features.home.FontItem;

import java.io.File;

/**
 * The font store's rows: name, thumbnail and a download button. The font and thumbnail paths of
 * FontItem are relative to the folder of the fonts JSON. A font whose file is in
 * AppConstants.FONTS_FOLDER shows as downloaded.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    private final Context context;
    private FontCollection fonts;

    public FontAdapter(Context context, FontCollection fonts) {
        this.context = context;
        // A null collection becomes an empty one, so getItemCount can read it before setFonts.
        this.fonts = fonts != null ? fonts : new FontCollection();
    }

    public void setFonts(FontCollection fonts) {
        this.fonts = fonts;
        notifyDataSetChanged();
    }

    /** The address of a path given in the fonts JSON. */
    public static String assetUrl(String path) {
        return AppConstants.serverUrl("https://ap-south-1.linodeobjects.com")
                + "/cdn.assets.example/photo-editor-pro/edit_image/" + path;
    }

    /** The file a downloaded font is saved as: the last segment of its address. */
    public static File fontFile(FontItem font) {
        String url = font.getUrlFont();
        // Takes the text after the last '/': an address ending in fonts/abc.ttf gives abc.ttf.
        // With no '/', lastIndexOf gives -1 and the whole address is used.
        return new File(AppConstants.FONTS_FOLDER, url.substring(url.lastIndexOf('/') + 1));
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        FontItem font = fonts.getFonts().get(position);
        holder.nameView.setText(font.getName());
        Glide.with(context).load(assetUrl(font.getImageThumb()))
                .placeholder(R.drawable.ic_loading)
                .into(holder.thumbView);
        // Checked on every bind, so a row shows the state of the file system at the moment it is
        // drawn.
        boolean downloaded = fontFile(font).exists();
        holder.downloadView.setText(downloaded ? R.string.font_downloaded : R.string.text_download);
        holder.downloadView.setEnabled(!downloaded);
        // The row's position is read when the download finishes, not when it starts, so a list
        // that shifted in the meantime still rebinds the right row.
        holder.downloadView.setOnClickListener(v ->
                new FontDownloadTask(context, file -> notifyItemChanged(holder.getAdapterPosition()))
                        .execute(assetUrl(font.getUrlFont())));
    }

    @Override
    public int getItemCount() {
        return fonts.getFonts().size();
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView thumbView;
        final TextView downloadView;

        FontHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_font_name);
            thumbView = itemView.findViewById(R.id.image_font_thumb);
            downloadView = itemView.findViewById(R.id.text_font_download);
        }
    }
}
