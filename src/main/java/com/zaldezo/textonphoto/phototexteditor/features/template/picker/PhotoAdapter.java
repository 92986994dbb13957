/*
 * A grid adapter for the photos of the current Pack. When showCamera is on and the first folder is
 * current, a camera tile comes first. View type 100 is the camera tile and 101 a photo; while the
 * tile shows, photo indexes are shifted by one. Glide loads each photo from the file path held in
 * the option's name into a square cell sized from the screen width divided by spanCount. Tapping a
 * photo starts a uCrop session that writes into the cache directory and uses the PhotoCallback.
 * Tapping the camera tile forwards to cameraClickListener.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.Option;
import com.zaldezo.textonphoto.phototexteditor.model.Pack;
import com.zaldezo.textonphoto.phototexteditor.features.template.picker.PhotoCallback;
import com.zaldezo.textonphoto.phototexteditor.util.ActivityUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PhotoAdapter extends MediaBaseAdapter<PhotoAdapter.PhotoHolder> {

    private final RequestManager glide;
    private View.OnClickListener cameraClickListener = null;
    private boolean showCamera = true;
    private boolean multiSelect = true;
    private int itemSize;
    private int spanCount = 3;
    private PhotoCallback callback;
    private Context context;

    /**
     * init runs here with the default span count of 3, so itemSize is set even for callers of this
     * constructor alone.
     */
    public PhotoAdapter(Context context, RequestManager glide, List<Pack> folders) {
        this.folders = folders;
        this.glide = glide;

        init(context, spanCount);
    }

    /**
     * The delegated constructor has already run init with 3 columns. The second init call below
     * recomputes itemSize for the requested spanCount. The selection becomes a fresh list holding
     * a copy of selectedPhotos, or an empty list when null is passed.
     */
    public PhotoAdapter(Context context, RequestManager glide, List<Pack> folders, ArrayList<String> selectedPhotos, int spanCount) {
        this(context, glide, folders);

        init(context, spanCount);

        selectedPaths = new ArrayList<>();
        if (selectedPhotos != null) {
            selectedPaths.addAll(selectedPhotos);
        }
    }

    /**
     * Results are compressed as JPEG at quality 100. The bottom controls stay visible, and
     * free-style crop is off, so the crop frame cannot be dragged freely.
     */
    private UCrop applyCropOptions(UCrop cropIntent) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        return cropIntent.withOptions(options);
    }

    private void init(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Integer division truncates the result. A 1080-pixel-wide screen with 3 columns gives
        // 360-pixel cells, and a 1000-pixel-wide one gives 333.
        itemSize = dm.widthPixels / spanCount;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_photo, parent, false);
        PhotoHolder holder = new PhotoHolder(v);
        // Camera-tile holders get their centered icon scaling and click forwarding at creation;
        // the selection overlay stays hidden for them.
        if (viewType == 100) {
            holder.selectedView.setVisibility(View.GONE);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraClickListener != null) {
                        cameraClickListener.onClick(v);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, final int position) {

        if (getItemViewType(position) == 101) {
            final Option option;
            // While the camera tile takes position 0, adapter position 1 maps to photo 0, position
            // 2 to photo 1, and so on.
            if (isCameraVisible()) {
                option = getCurrentPhotos().get(position - 1);
            } else {
                option = getCurrentPhotos().get(position);
            }
            // The Glide load is skipped when ActivityUtils.isContextUsable rejects the image
            // view's context; the selection state and click handler are still bound.
            if (ActivityUtils.isContextUsable(holder.imageView.getContext())) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .override(itemSize, itemSize);

                // These options become the RequestManager's defaults, so every later load through
                // it is center-cropped, unanimated and sized to itemSize.
                glide.setDefaultRequestOptions(options)
                        .load(new File(option.getName()))
                        .thumbnail(0.5f)
                        .into(holder.imageView);
            }

            // Both views mirror the selection so their selected-state drawables can react.
            // selectedView itself stays GONE from PhotoHolder's constructor.
            boolean isSelected = isSelected(option);
            holder.selectedView.setSelected(isSelected);
            holder.imageView.setSelected(isSelected);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String cachePath = option.getName();
                    Uri sourceUri = Uri.fromFile(new File(cachePath));
                    // The current time in milliseconds makes each crop output name distinct.
                    // requireNonNull throws if no context was stored through init.
                    File file = new File(Objects.requireNonNull(context).getCacheDir(), "CropImageName_" + System.currentTimeMillis() + ".png");
                    Uri outputUri = Uri.fromFile(file);

                    UCrop cropIntent = UCrop.of(sourceUri, outputUri);
                    // The callback is the value last passed to setCallback; if none was set, null
                    // is passed to uCrop.
                    applyCropOptions(cropIntent).start(context, callback);
                }
            });
        } else {
            // The camera tile is rebound on each bind: the click forwarder is reinstalled and the
            // camera icon is set in place of any earlier image.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraClickListener != null) {
                        cameraClickListener.onClick(v);
                    }
                }
            });
            holder.imageView.setImageResource(R.drawable.ic_camera);
        }
    }

    @Override
    public void onViewRecycled(PhotoHolder holder) {
        // Clearing the view cancels any pending Glide load, so a late result cannot land in a
        // holder that has been reused for another row.
        glide.clear(holder.imageView);
        super.onViewRecycled(holder);
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    public void setCameraClickListener(View.OnClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCameraVisible() {
        // The camera tile appears only in the first folder; switching folders with
        // setCurrentFolder removes it and shifts the photo positions.
        return showCamera && currentFolder == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isCameraVisible() && position == 0) {
            return 100;
        } else {
            return 101;
        }
    }

    @Override
    public int getItemCount() {
        int photosCount;
        // The size check comes first because getCurrentPhotos would index -1 on an empty folder
        // list.
        if (folders.size() == 0) {
            photosCount = 0;
        } else {
            photosCount = getCurrentPhotos().size();
        }
        // For example, 10 photos with the camera visible give 11 items; with no folders and the
        // camera visible the grid holds only the camera tile.
        return isCameraVisible() ? photosCount + 1 : photosCount;
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final View selectedView;

        public PhotoHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            // The selection overlay starts hidden; onBindViewHolder toggles only its selected
            // state, not its visibility.
            selectedView.setVisibility(View.GONE);
        }
    }
}
