/*
 * Bottom sheet with five share icons that turns a tap on any of them into an integer index passed
 * to the registered ShareListener. The icons are looked up and wired in the constructor, so the
 * layout must contain all five ids. The listener is supplied afterwards through setShareListener
 * and must be set before the first tap.
 */
package com.zaldezo.textonphoto.phototexteditor.features.preview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareDialog extends BottomSheetDialog
    implements View.OnClickListener {
  private ImageView facebookIcon;
  private ImageView instagramIcon;
  private ImageView messengerIcon;
  private ImageView twitterIcon;
  private ImageView whatsAppIcon;
  private ShareListener listener;

  public ShareDialog(Context context) {
    super(context);
    setContentView(R.layout.share_dialog);
    initViews();
  }

  private void initViews() {
    facebookIcon = findViewById(R.id.img_fb);
    instagramIcon = findViewById(R.id.img_insta);
    messengerIcon = findViewById(R.id.img_messenger);
    twitterIcon = findViewById(R.id.img_twiter);
    whatsAppIcon = findViewById(R.id.img_what_app);
    messengerIcon.setOnClickListener(this);
    instagramIcon.setOnClickListener(this);
    facebookIcon.setOnClickListener(this);
    twitterIcon.setOnClickListener(this);
    whatsAppIcon.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Each icon maps to a fixed index from 0 to 4 in the order img_fb, img_insta, img_messenger,
    // img_twiter, img_what_app; any other id falls to the default and is treated as index 0.
    switch (v.getId()) {
      case R.id.img_fb:
      default:
        listener.onTargetSelected(0);
        break;
      case R.id.img_insta:
        listener.onTargetSelected(1);
        break;
      case R.id.img_messenger:
        listener.onTargetSelected(2);
        break;
      case R.id.img_twiter:
        listener.onTargetSelected(3);
        break;
      case R.id.img_what_app:
        listener.onTargetSelected(4);
        break;
    }
  }

  public interface ShareListener {
    void onTargetSelected(int index);
  }

  public void setShareListener(ShareListener listener) {
    this.listener = listener;
  }
}
