/*
 * Binds EditTextActivity's views by id: cancel and save labels, quote editor, random button,
 * clear-all layout and background image. Two click targets are wired: the clear-all layout calls
 * onViewClicked with the clicked view, and the more-quotes button calls getMoreQuotes without any
 * activity field for it. unbind nulls the six fields and detaches both listeners; it may run once,
 * and a second call throws IllegalStateException.
 */
package com.zaldezo.textonphoto.phototexteditor.edittext;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldezo.textonphoto.phototexteditor.R;

public class EditTextActivity_ViewBinding implements Unbinder {
  private EditTextActivity target;

  /**
   * Kept only so unbind can remove the listener, since the activity holds no field for this
   * button.
   */
  private View moreQuotesView;

  private View clearAllView;

  public EditTextActivity_ViewBinding(final EditTextActivity target, View source) {
    this.target = target;

    View view;
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.edtQuote = Utils.findRequiredViewAsType(source, R.id.edtQuote, "field 'edtQuote'", EditText.class);
    target.btnRandom = Utils.findRequiredViewAsType(source, R.id.btnRandom, "field 'btnRandom'", LinearLayout.class);
    // The clear-all view is looked up once, then both cast into the field and given the listener;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.layout_clear_all, "field 'layoutClearAll' and method 'onViewClicked'");
    target.layoutClearAll = Utils.castView(view, R.id.layout_clear_all, "field 'layoutClearAll'", LinearLayout.class);
    clearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_more_quotes, "method 'getMoreQuotes'");
    moreQuotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getMoreQuotes();
      }
    });
  }

  @Override
  public void unbind() {
    EditTextActivity target = this.target;
    // A null target marks bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSave = null;
    target.edtQuote = null;
    target.btnRandom = null;
    target.layoutClearAll = null;
    target.imgBackground = null;

    clearAllView.setOnClickListener(null);
    clearAllView = null;
    moreQuotesView.setOnClickListener(null);
    moreQuotesView = null;
  }
}
