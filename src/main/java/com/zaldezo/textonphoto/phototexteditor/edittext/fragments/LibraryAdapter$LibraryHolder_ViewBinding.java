/*
 * Binds a LibraryHolder's views from its row layout. It fills txtContent and hooks the copy button
 * to onQuoteCopy through a debouncing click listener. unbind clears both, so the holder no longer
 * points at the views.
 */
package com.zaldezo.textonphoto.phototexteditor.edittext.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldezo.textonphoto.phototexteditor.R;

public class LibraryAdapter$LibraryHolder_ViewBinding implements Unbinder {
  private LibraryAdapter.LibraryHolder target;

  private View btnCopy;

  public LibraryAdapter$LibraryHolder_ViewBinding(final LibraryAdapter.LibraryHolder target, View source) {
    this.target = target;

    View view;
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    // findRequiredView throws if the layout lacks btn_copy, and the description string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onQuoteCopy'");
    btnCopy = view;
    // The debouncing listener keeps rapid repeated taps from all reaching onQuoteCopy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuoteCopy();
      }
    });
  }

  @Override
  public void unbind() {
    LibraryAdapter.LibraryHolder target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContent = null;

    // The listener is removed too, because it captures target and would keep it reachable.
    btnCopy.setOnClickListener(null);
    btnCopy = null;
  }
}
