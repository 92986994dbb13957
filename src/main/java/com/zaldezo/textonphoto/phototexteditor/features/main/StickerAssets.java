/*
 * Lists a bundled asset folder into NamedItems and keeps each list in a static map keyed by folder
 * name, so the asset manager is asked once per folder per process. init must run before
 * listAssets, which reads the map without a null check.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.util.Log;

import com.zaldezo.textonphoto.phototexteditor.model.image.NamedItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The ornament images bundled in the assets (folders border/, line/ and typography/), used when the
 * ornament request fails. Each name is the asset path relative to the asset root, e.g.
 * "border/frame.png". A folder is read once and kept.
 */
public class StickerAssets {

    private static Map<String, ArrayList<NamedItem>> folders;

    /** Prepares the cache of listed folders; later calls keep what is already listed. */
    public static void init() {
        if (folders == null) {
            folders = new HashMap<>();
        }
    }

    /** The images of an asset folder in name order; empty when the folder can't be read. */
    public static ArrayList<NamedItem> listAssets(Context context, String folder) {
        ArrayList<NamedItem> items = folders.get(folder);
        if (items == null) {
            items = new ArrayList<>();
            try {
                String[] names = context.getAssets().list(folder);
                Arrays.sort(names);
                for (String name : names) {
                    items.add(new NamedItem(folder + "/" + name));
                }
                // A folder is stored only after a full listing. After an error the partial list is
                // returned but not kept, so the next call lists the folder again.
                folders.put(folder, items);
            } catch (IOException e) {
                Log.d("StickerAssets", folder + ": " + e.getMessage());
            }
        }
        return items;
    }
}
