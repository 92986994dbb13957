/*
 * Binds one gallery row's image, check mark and delete views into a SavedAdapter.GalleryHolder,
 * sending clicks on the image and delete views to the holder's onViewClicked. The two clickable
 * views are kept here so unbind can remove their listeners. The check mark is only bound and gets
 * no listener here.
 */
package com.zaldezo.textonphoto.phototexteditor.features.saved;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldezo.textonphoto.phototexteditor.R;

public class SavedAdapter$GalleryHolder_ViewBinding implements Unbinder {
  private SavedAdapter.GalleryHolder target;

  private View imgItemView;

  private View imgDeleteView;

  public SavedAdapter$GalleryHolder_ViewBinding(final SavedAdapter.GalleryHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_item, "field 'imgItem' and method 'onViewClicked'");
    target.imgItem = Utils.castView(view, R.id.img_item, "field 'imgItem'", AppCompatImageView.class);
    imgItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up by id and type in one step, since it has no click handler to wire.
    target.imgCheckItem = Utils.findRequiredViewAsType(source, R.id.img_check_item, "field 'imgCheckItem'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SavedAdapter.GalleryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
    target.imgCheckItem = null;
    target.imgDelete = null;

    imgItemView.setOnClickListener(null);
    imgItemView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
