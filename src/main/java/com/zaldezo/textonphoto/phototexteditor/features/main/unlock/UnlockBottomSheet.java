/*
 * Bottom sheet that previews one sticker image and downloads it when its button is pressed. The
 * constructor keeps the context, sticker and image name in fields and also copies the sticker and
 * name into the fragment arguments. When the system re-creates the sheet through the no-argument
 * constructor, onCreateView restores them from those arguments. After the download callback fires,
 * the host activity is notified according to its type, a toast is shown and the sheet dismisses
 * itself.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main.unlock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.features.main.DownloadTask;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.features.main.callbacks.DownloadCallback;
import com.zaldezo.textonphoto.phototexteditor.stickerview.Sticker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class UnlockBottomSheet extends BottomSheetDialogFragment {
  private String imageName;
  private ImageView previewImage;
  private Button downloadButton;
  private Sticker stickerData;
  private Context context;
  private final Fragment fragment;

  /** For the system's re-creation of the sheet: the sticker comes back from the arguments. */
  public UnlockBottomSheet() {
    this(null, null, null, null);
  }

  /**
   * The sticker goes into the arguments with putSerializable, so Sticker must be Serializable;
   * these arguments are what a re-created instance reads back.
   */
  public UnlockBottomSheet(Context context, Fragment fragment, Sticker sticker, String imageName) {
    this.imageName = imageName;
    this.stickerData = sticker;
    this.context = context;
    this.fragment = fragment;
    Bundle arguments = new Bundle();
    arguments.putSerializable("sticker", sticker);
    arguments.putString("imageName", imageName);
    setArguments(arguments);
    // Applies the sheet theme; it must be set before the dialog is created for it to take effect.
    setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
  }
  public static UnlockBottomSheet newInstance(Context context,Fragment fragment, Sticker sticker, String imageName) {
    return new UnlockBottomSheet(context, fragment, sticker, imageName);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view =  inflater.inflate(R.layout.layout_unlock_bottom_sheet, container, false);
    if (context == null) { // re-created by the system
      context = getActivity();
      // The keys must stay in step with those written by the constructor.
      stickerData = (Sticker) getArguments().getSerializable("sticker");
      imageName = getArguments().getString("imageName");
    }
    initViews(view);
    return view;
  }

  private void initViews(View view) {
    previewImage = view.findViewById(R.id.image_preview_sticker);
    // The preview is cached on disk in both original and resized forms, and the loading drawable
    // shows until it arrives.
    Glide.with(getContext())
            .load(AppConstants.serverUrl("https://cdn.example") + "/photo-editor-pro/edit_image/" + imageName)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_loading)
            .into(previewImage);
    downloadButton = view.findViewById(R.id.button_download_sticker);
    downloadButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The callback uses the context field, which is either the one passed in or the activity
        // restored in onCreateView, not whatever activity is current when the download ends.
        new DownloadTask(getActivity(), new DownloadCallback() {
          @Override
          public void onDownloaded(String absolutePath) {
            // Each host type is checked separately, so a context that is neither activity only
            // gets the toast.
            if(context instanceof MainActivity) {
              ((MainActivity) context).onStickerDownloaded();
            }
            if(context instanceof HomeActivity) {
            ((HomeActivity) context).openStickerDialog();
            }
            Toast.makeText(context, R.string.text_download_success, Toast.LENGTH_SHORT).show();
            // The sheet is dismissed only from this callback, so it stays open until the download
            // reports back.
            dismiss();
          }
        }).execute(AppConstants.serverUrl("https://cdn.example") + "/photo-editor-pro/edit_image" + stickerData.getPath());
      }
    });
  }

}
