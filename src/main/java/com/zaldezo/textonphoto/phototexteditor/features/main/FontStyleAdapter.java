/*
 * Lists FontItems as text rows, each drawn in its own typeface, which is built once per font name
 * and kept in a map for later binds. A tap stores the tapped position as selectedIndex, rebinds
 * every row so only that row keeps the highlight, then tells the listener. selectedIndex is
 * public, so callers can set the starting choice before the list is drawn.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.FontItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The editor's font row: each font's name written in that font, user fonts read from
 * AppConstants.FONTS_FOLDER and bundled ones from assets fonts/. selectedIndex is highlighted.
 */
public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontHolder> {

    public interface OnFontClickListener {
        void onFontClick(View view, int position);
    }

    public int selectedIndex = 0;
    private final ArrayList<FontItem> fonts;
    private final Context context;
    private final OnFontClickListener listener;
    /**
     * Typefaces by font name. Also holds the fallback for fonts that failed to load, so a failing
     * file is not read again.
     */
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontStyleAdapter(ArrayList<FontItem> fonts, Context context, OnFontClickListener listener) {
        this.fonts = fonts;
        this.context = context;
        this.listener = listener;
    }

    private Typeface typeface(FontItem font) {
        if (!typefaces.containsKey(font.getName())) {
            Typeface typeface;
            try {
                typeface = font.isUserFont()
                        ? Typeface.createFromFile(AppConstants.FONTS_FOLDER + "/" + font.getName())
                        : Typeface.createFromAsset(context.getAssets(), "fonts/" + font.getName());
            } catch (RuntimeException e) {
                // A missing or unreadable font makes the Typeface factories throw a
                // RuntimeException; the row then shows in the default face.
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(font.getName(), typeface);
        }
        return typefaces.get(font.getName());
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(context).inflate(R.layout.c_item_font_style, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        FontItem font = fonts.get(position);
        String name = font.getName();
        // Drops the extension from the last dot: Roboto-Bold.ttf shows as Roboto-Bold, a.b.ttf as
        // a.b, and a name with no dot as it is.
        holder.textView.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        holder.textView.setTypeface(typeface(font));
        holder.textView.setBackgroundResource(position == selectedIndex ? R.color.c_swatch_selected : android.R.color.transparent);
        holder.textView.setOnClickListener(view -> {
            selectedIndex = holder.getAdapterPosition();
            // Rebinding all rows clears the highlight of the previously selected row.
            notifyDataSetChanged();
            listener.onFontClick(view, selectedIndex);
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        FontHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.c_text_font);
        }
    }
}
