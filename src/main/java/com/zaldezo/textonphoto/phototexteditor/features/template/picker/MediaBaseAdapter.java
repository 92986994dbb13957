/*
 * A base class for RecyclerView adapters that show the options of one Pack at a time, chosen by
 * currentFolder. It also tracks a selection as a list of path strings. Subclasses replace folders
 * and selectedPaths and build their rows from getCurrentPhotos.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template.picker;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.model.Option;
import com.zaldezo.textonphoto.phototexteditor.model.Pack;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<Pack> folders = new ArrayList<>();
    protected List<String> selectedPaths = new ArrayList<>();
    public int currentFolder = 0;

    public void setCurrentFolder(int index) {
        currentFolder = index;
    }

    public List<Option> getCurrentPhotos() {
        // An out-of-range index is clamped to the last folder; for example, index 5 with 3 folders
        // becomes 2. An empty list gives -1, and the get below then fails, which is why
        // PhotoAdapter.getItemCount checks the size first.
        if (folders.size() <= currentFolder) {
            currentFolder = folders.size() - 1;
        }
        return folders.get(currentFolder).getOptions();
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean isSelected(Option option) {
        // Selection is matched on the option's name, which PhotoAdapter also uses as the image
        // file path.
        return getSelectedPaths().contains(option.getName());
    }
}
