/*
 * Scales the canvas once to a 160 px wide preview, then for each folder lists its assets in sorted
 * order, blends each one into the preview through the shared processor and wraps the result with
 * its asset path. The groups reach the listener in onPostExecute on the main thread. Only the
 * first group opens with the unblended preview.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.zaldezo.textonphoto.phototexteditor.model.image.BitmapItem;
import com.zaldezo.textonphoto.phototexteditor.utils.overlay.BackgroundProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the overlay previews off the main thread: a small copy of the captured canvas blended with
 * each overlay asset of each group folder. The first group starts with the empty choice (the canvas
 * as it is, name ""). Each item's name is the asset path that onAssetSelected opens.
 */
public class FilterTask extends AsyncTask<Void, Void, List<List<BitmapItem>>> {

    public interface Listener {
        void onFilterGroupsLoaded(List<List<BitmapItem>> groups);
    }

    private static final int PREVIEW_WIDTH = 160;

    private final AssetManager assets;
    private final String[] groupFolders;
    private final Bitmap source;
    private final BackgroundProcessor processor;
    private final Listener listener;

    public FilterTask(AssetManager assets, String[] groupFolders, Bitmap source,
                      BackgroundProcessor processor, Listener listener) {
        this.assets = assets;
        this.groupFolders = groupFolders;
        this.source = source;
        this.processor = processor;
        this.listener = listener;
    }

    @Override
    protected List<List<BitmapItem>> doInBackground(Void... params) {
        // Keeps the aspect ratio: a 1080 x 1920 source gives 160 * 1920 / 1080 = 284. The max
        // keeps a very wide source, such as 4000 x 10 giving 0, at the 1 px that
        // createScaledBitmap needs.
        int height = Math.max(1, PREVIEW_WIDTH * source.getHeight() / source.getWidth());
        Bitmap preview = Bitmap.createScaledBitmap(source, PREVIEW_WIDTH, height, true);

        List<List<BitmapItem>> groups = new ArrayList<>();
        for (String folder : groupFolders) {
            List<BitmapItem> items = new ArrayList<>();
            // True only for the first folder, so the empty choice appears once, at the head of the
            // first group.
            if (groups.isEmpty()) {
                items.add(new BitmapItem(preview, ""));
            }
            try {
                String[] names = assets.list(folder);
                // Sorting gives the previews a stable order.
                Arrays.sort(names);
                for (String name : names) {
                    String asset = folder + "/" + name;
                    processor.process(preview, assets.open(asset));
                    items.add(new BitmapItem(processor.getResult(), asset));
                }
            } catch (IOException e) {
                Log.d("FilterTask", "overlay group " + folder + ": " + e.getMessage());
            }
            // A group is added even after a read error, keeping whatever items were made before
            // the error.
            groups.add(items);
        }
        return groups;
    }

    @Override
    protected void onPostExecute(List<List<BitmapItem>> groups) {
        listener.onFilterGroupsLoaded(groups);
    }
}
