/*
 * Binds the saved-images screen's views into fields of the given SavedActivity and routes clicks
 * on the back and vip views to its onViewClicked. The constructor looks up every view in the
 * source view and keeps the two clickable views here so unbind can detach their listeners. unbind
 * clears all bindings and may be called only once.
 */
package com.zaldezo.textonphoto.phototexteditor.features.saved;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldezo.textonphoto.phototexteditor.R;

public class SavedActivity_ViewBinding implements Unbinder {
  private SavedActivity target;

  private View imgBackView;

  private View imgVipView;

  public SavedActivity_ViewBinding(SavedActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field when the id is missing from
    // the layout.
    target.recyclerViewGallery =
        Utils.findRequiredViewAsType(source, R.id.recycle_gallery, "field 'recyclerViewGallery'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", TextView.class);
    imgBackView = view;
    // The debouncing listener drops taps that come too quickly after another, so one press reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutAdsSmallBanner =
        Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAdsSmallBanner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_vip, "field 'imgVip' and method 'onViewClicked'");
    target.imgVip = Utils.castView(view, R.id.img_vip, "field 'imgVip'", ImageView.class);
    imgVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SavedActivity target = this.target;
    // The target is cleared before the fields, so a second unbind always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewGallery = null;
    target.imgBack = null;
    target.layoutAdsSmallBanner = null;
    target.imgVip = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgVipView.setOnClickListener(null);
    imgVipView = null;
  }
}
