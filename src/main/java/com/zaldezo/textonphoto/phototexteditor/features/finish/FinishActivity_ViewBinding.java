/*
 * Binds the finish screen's views into FinishActivity's fields and routes clicks on the back
 * button, the create-new and user-image layouts and the home text to the single onViewClicked
 * method, which gets the tapped view to tell them apart. The constructor looks up each view by id
 * in the given root, and Butter Knife's required lookups throw when a view is missing or has
 * another type. unbind clears the fields and listeners and may run only once.
 */
package com.zaldezo.textonphoto.phototexteditor.features.finish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldezo.textonphoto.phototexteditor.R;

public class FinishActivity_ViewBinding implements Unbinder {
  private FinishActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners, including the home
   * text, which has no field on the activity.
   */
  private View viewBtnBack;

  private View viewLayoutCreateNew;

  private View viewLayoutUserImage;

  private View viewTxtHome;

  public FinishActivity_ViewBinding(final FinishActivity target, View source) {
    this.target = target;

    View view;
    target.imgBackgroundFinish = Utils.findRequiredViewAsType(source, R.id.img_background_finish, "field 'imgBackgroundFinish'", ImageView.class);
    // The lookup and the cast are split so that the same view both fills the field and gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textFinish = Utils.findRequiredViewAsType(source, R.id.text_finish, "field 'textFinish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_create_new, "field 'layoutCreateNew' and method 'onViewClicked'");
    target.layoutCreateNew = Utils.castView(view, R.id.layout_create_new, "field 'layoutCreateNew'", LinearLayout.class);
    viewLayoutCreateNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtCreateNew = Utils.findRequiredViewAsType(source, R.id.txt_create_new, "field 'txtCreateNew'", TextView.class);
    target.txtUserImage = Utils.findRequiredViewAsType(source, R.id.txt_user_image, "field 'txtUserImage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_image, "field 'layoutUserImage' and method 'onViewClicked'");
    target.layoutUserImage = Utils.castView(view, R.id.layout_user_image, "field 'layoutUserImage'", LinearLayout.class);
    viewLayoutUserImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The home text is only wired for clicks; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.txtHome, "method 'onViewClicked'");
    viewTxtHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FinishActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackgroundFinish = null;
    target.btnBack = null;
    target.textFinish = null;
    target.layoutCreateNew = null;
    target.txtContent = null;
    target.txtCreateNew = null;
    target.txtUserImage = null;
    target.layoutUserImage = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it after unbind.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLayoutCreateNew.setOnClickListener(null);
    viewLayoutCreateNew = null;
    viewLayoutUserImage.setOnClickListener(null);
    viewLayoutUserImage = null;
    viewTxtHome.setOnClickListener(null);
    viewTxtHome = null;
  }
}
