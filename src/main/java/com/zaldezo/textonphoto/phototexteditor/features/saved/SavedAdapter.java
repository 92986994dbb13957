/*
 * RecyclerView adapter that shows saved images from a list of paths and dates, one GalleryHolder
 * per row. Tapping an image passes its path to the listener. Tapping delete asks for confirmation,
 * deletes the file, rescans the Pictures/TextOnPhoto folder, re-sorts the list newest first and
 * then refreshes every row. Each holder remembers the position it was last bound to, and the click
 * handlers use that position to index items.
 */
package com.zaldezo.textonphoto.phototexteditor.features.saved;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.GalleryHolder> {
  private Context context;
  private int selectedPosition = -1;
  private List<SavedImage> items;
  private SavedImagesListener listener;

  public SavedAdapter(Context context, List<SavedImage> items, SavedImagesListener listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  /**
   * Same folder scan as ImageLoader, but run synchronously on the calling thread, here the
   * dialog's click handler. It returns only .jpg files in directory order, and an empty list when
   * the folder is missing.
   */
  private ArrayList<SavedImage> loadImages() {
    ArrayList<SavedImage> imagePaths = new ArrayList<SavedImage>();
    String pictureFolder =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath();
    pictureFolder += "/TextOnPhoto";
    File fPictureFolder = new File(pictureFolder);

    File[] listFiles = fPictureFolder.listFiles();
    if (listFiles != null && listFiles.length > 0) {
      for (int i = 0; i < listFiles.length; i++) {
        if (listFiles[i].getName().endsWith(".jpg")) {
          File f = listFiles[i];

          // get the file's last modification date
          Date date = new Date(f.lastModified());
          imagePaths.add(new SavedImage(f.getPath(), date));
        }
      }
    }

    return imagePaths;
  }

  @Override public void onBindViewHolder(GalleryHolder holder, final int position) {
    holder.bind(position);
  }

  @Override public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
    return new GalleryHolder(v);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  class GalleryHolder extends RecyclerView.ViewHolder {

    /**
     * Set by bind and read by the click handler, so it reflects the last bind; after
     * notifyDataSetChanged every visible row is bound again.
     */
    private int position;
    @BindView(R.id.img_item) AppCompatImageView imgItem;
    @BindView(R.id.img_check_item) ImageView imgCheckItem;
    @BindView(R.id.img_delete) ImageView imgDelete;

    GalleryHolder(View view) {
      super(view);
      // Fields must be bound before the scale type can be set on imgItem.
      ButterKnife.bind(this, view);
      imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    void bind(int position) {
      this.position = position;
      // Glide loads the file path into the cell and cancels any earlier load on this recycled
      // view.
      Glide.with(context).load(items.get(position).getPath()).into(imgItem);
    }

    /**
     * Bound to both ids by the binding class; the switch tells the two apart by view id.
     */
    @OnClick({ R.id.img_item, R.id.img_delete }) public void onViewClicked(View view) {
      switch (view.getId()) {
        case R.id.img_item:
          listener.onImageSelected(items.get(position).getPath());
          break;
        case R.id.img_delete:
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setTitle("Alert!!");
          builder.setIcon(R.drawable.ic_alert);
          builder.setMessage(R.string.are_you_sure_delete);
          // The negative button only closes the dialog, which the dialog already does by itself.
          builder.setNegativeButton(R.string.text_no, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {

            }
          });
          builder.setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              // The position is read when Yes is pressed, not when the dialog was opened.
              File file = new File(items.get(position).getPath());
              // The toast and reload happen only if the file existed and was deleted. The reload
              // reads the folder again, so the list shows what is actually on disk.
              if (file.exists() && file.delete()) {
                Toast.makeText(context, "Delete success", Toast.LENGTH_SHORT).show();
                // The new list replaces items, newest first as the screens first sorted them.
                items = loadImages();
                Collections.sort(items, new SavedImageDateComparator());
                notifyDataSetChanged();
              }
            }
          });

          builder.show();
          break;
      }
    }
  }
}
