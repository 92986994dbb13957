/*
 * Builds one ViewPager page per Sticker pack in the StickerList. Whether a pack is downloaded is
 * decided from the file system each time its page is built, not from the list. After a download,
 * setCurrentPosition followed by notifyDataSetChanged makes getItemPosition answer POSITION_NONE
 * for that page only, so the pager destroys and rebuilds it and instantiateItem now finds the
 * files and shows the grid. A tapped grid image is decoded, shrunk to the canvas width if it is
 * wider, and passed to the callback.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.main.callbacks.DownloadCallback;
import com.zaldezo.textonphoto.phototexteditor.features.main.unlock.UnlockBottomSheet;
import com.zaldezo.textonphoto.phototexteditor.stickerview.Sticker;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One page per sticker pack of the editor's sticker panel. A downloaded pack (its folder under
 * AppConstants.STICKER_PATH holds files) shows its images in a grid, and a tapped image goes to
 * the StickerImageCallback. Any other pack shows its thumbnail and a button: a locked pack opens
 * UnlockBottomSheet, a free one is downloaded at once and the DownloadCallback is told.
 */
public class StickerPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Replaced by setStickerList. It may be null, which getCount treats as no pages.
     */
    private StickerList stickerList;
    /**
     * The widest a chosen sticker may be, in pixels; 0 or less turns off the downscale.
     */
    private final int canvasWidth;
    private final StickerImageCallback callback;
    private final DownloadCallback downloadCallback;
    /** The page rebuilt by the next refresh; -1 rebuilds every page. */
    private int currentPosition = -1;

    public StickerPagerAdapter(Context context, StickerList stickerList, int canvasWidth,
                               StickerImageCallback callback, DownloadCallback downloadCallback) {
        this.context = context;
        this.stickerList = stickerList;
        this.canvasWidth = canvasWidth;
        this.callback = callback;
        this.downloadCallback = downloadCallback;
    }

    /** A new list of packs: every page is built again. */
    public void setStickerList(StickerList stickerList) {
        this.stickerList = stickerList;
        // -1 makes getItemPosition return POSITION_NONE for every page, since the old pages may
        // now belong to other packs.
        currentPosition = -1;
        notifyDataSetChanged();
    }

    /** Marks the page that the next notifyDataSetChanged builds again (after its download). */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    static File packFolder(Sticker pack) {
        return new File(AppConstants.STICKER_PATH + "/" + pack.getName());
    }

    /** The pack's images, or null when the pack is not downloaded. */
    static List<File> packImages(Sticker pack) {
        // Only plain files count, so subfolders are ignored. listFiles gives null when the folder
        // does not exist, which is treated like an empty folder.
        File[] files = packFolder(pack).listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return null;
        }
        // Files sort by path, which gives the grid a stable order.
        Arrays.sort(files);
        return new ArrayList<>(Arrays.asList(files));
    }

    @Override
    public int getCount() {
        return stickerList != null && stickerList.getStickers() != null ? stickerList.getStickers().size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Object page = ((View) object).getTag();
        // The tag is the Integer position set in instantiateItem, and equals compares it with the
        // boxed currentPosition, so page 2 matches only when currentPosition is 2. Pages answered
        // with POSITION_UNCHANGED keep their views.
        return currentPosition < 0 || page.equals(currentPosition) ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Sticker pack = stickerList.getStickers().get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.o_page_sticker, container, false);
        // Tagging the page with its position lets getItemPosition tell which page a view belongs
        // to.
        page.setTag(position);

        RecyclerView grid = page.findViewById(R.id.o_page_grid);
        View offer = page.findViewById(R.id.o_page_offer);
        List<File> images = packImages(pack);

        // images is null when the pack has no files, which selects the offer layout instead of the
        // grid.
        if (images != null) {
            offer.setVisibility(View.GONE);
            grid.setLayoutManager(new GridLayoutManager(context, 4));
            grid.setAdapter(new PackImageAdapter(images));
        } else {
            grid.setVisibility(View.GONE);
            ((TextView) page.findViewById(R.id.o_page_name)).setText(pack.getName());
            Glide.with(context)
                    .load(AppConstants.serverUrl("https://storage.example") + "/edit_image/" + pack.getImageThumb())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) page.findViewById(R.id.o_page_thumb));
            Button button = page.findViewById(R.id.o_page_button);
            button.setText(pack.isLocked() ? R.string.unlock : R.string.text_download);
            button.setOnClickListener(v -> offerDownload(pack));
        }
        container.addView(page);
        return page;
    }

    private void offerDownload(Sticker pack) {
        if (pack.isLocked()) {
            // Showing the sheet needs an AppCompatActivity's fragment manager, so this branch
            // relies on context being one.
            UnlockBottomSheet.newInstance(context, null, pack, pack.getImageName())
                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "");
        } else {
            // The download result goes only to downloadCallback; nothing here marks the page for
            // rebuilding.
            new DownloadTask(context, downloadCallback)
                    .execute(AppConstants.serverUrl("https://storage.example") + "/edit_image" + pack.getFileName());
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void onImageClick(File image) {
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        // decodeFile gives null for a file it cannot decode; the tap is then ignored.
        if (bitmap == null) {
            return;
        }
        if (canvasWidth > 0 && bitmap.getWidth() > canvasWidth) {
            // The height keeps the ratio: a 1000 x 500 image with canvasWidth 800 becomes 800 x
            // (500 * 800 / 1000) = 800 x 400.
            bitmap = Bitmap.createScaledBitmap(bitmap, canvasWidth,
                    bitmap.getHeight() * canvasWidth / bitmap.getWidth(), true);
        }
        callback.onStickerImageChosen(bitmap);
    }

    /**
     * A grid of one pack's image files; each tap goes through the outer adapter's onImageClick.
     */
    private class PackImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<File> images;

        PackImageAdapter(List<File> images) {
            this.images = images;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(R.layout.o_item_thumb, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and the item
            // needs no fields.
            return new RecyclerView.ViewHolder(item) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            File image = images.get(position);
            Glide.with(context).load(image).into((ImageView) holder.itemView.findViewById(R.id.o_thumb_image));
            holder.itemView.setOnClickListener(v -> onImageClick(image));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
