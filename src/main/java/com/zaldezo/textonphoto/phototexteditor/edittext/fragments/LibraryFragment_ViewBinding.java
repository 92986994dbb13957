/*
 * Binds LibraryFragment's listQuote to the list_quote RecyclerView and fails at once if that view
 * is missing or of another type. unbind sets the field back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.zaldezo.textonphoto.phototexteditor.edittext.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldezo.textonphoto.phototexteditor.R;

public class LibraryFragment_ViewBinding implements Unbinder {
  private LibraryFragment target;

  public LibraryFragment_ViewBinding(LibraryFragment target, View source) {
    this.target = target;

    target.listQuote = Utils.findRequiredViewAsType(source, R.id.list_quote, "field 'listQuote'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listQuote = null;
  }
}
