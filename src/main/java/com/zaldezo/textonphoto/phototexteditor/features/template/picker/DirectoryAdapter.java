/*
 * Backs an AdapterView listing Packs as folders. Each row shows a Glide-loaded cover thumbnail,
 * the pack name and the number of options the pack holds. getView follows the view-holder pattern:
 * it inflates picker_item_directory only when no convertView is offered, stores a DirectoryHolder
 * in the view's tag, and rebinds that holder for every position.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.Pack;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends BaseAdapter {

    private RequestManager glide;
    /**
     * The constructor replaces this empty default with the caller's list, held by reference.
     */
    private List<Pack> folders = new ArrayList<Pack>();

    public DirectoryAdapter(RequestManager glide, List<Pack> folders) {
        this.folders = folders;
        this.glide = glide;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Pack getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the Pack's hashCode, so two packs with equal hashes report the same id.
        return folders.get(i).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectoryHolder holder;

        // A recycled row already carries its holder in the tag, so the child lookups run once per
        // inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_directory, parent, false);
            holder = new DirectoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DirectoryHolder) convertView.getTag();
        }

        holder.bind(folders.get(position));

        return convertView;
    }

    private class DirectoryHolder {

        public ImageView cover;
        public TextView nameView;
        public TextView countView;

        public DirectoryHolder(View view) {
            cover = view.findViewById(R.id.iv_dir_cover);
            nameView = view.findViewById(R.id.tv_dir_name);
            countView = view.findViewById(R.id.tv_dir_count);
        }

        public void bind(Pack folder) {
            // Covers load without animation or transformation, and their size is capped at 800 by
            // 800 pixels.
            RequestOptions options = new RequestOptions();
            options.dontAnimate()
                    .dontTransform()
                    .override(800, 800);

            // setDefaultRequestOptions changes the defaults of the shared RequestManager, so later
            // loads through the same manager inherit these options. thumbnail(0.1f) first shows a
            // tenth-size version of the image.
            glide.setDefaultRequestOptions(options)
                    .load(folder.getThumbnail())
                    .thumbnail(0.1f)
                    .into(cover);

            nameView.setText(folder.getName());
            // Concatenating with an empty string turns the option count into text; for example, 12
            // options display as "12".
            countView.setText( "" + folder.getOptions().size());
        }
    }
}
