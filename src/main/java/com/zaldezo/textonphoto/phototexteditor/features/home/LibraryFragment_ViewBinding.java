/*
 * Fills LibraryFragment's listQuote field with the RecyclerView found by id in the given root,
 * throwing when it is missing or has another type. unbind clears the field and throws
 * IllegalStateException if called a second time.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home;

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
