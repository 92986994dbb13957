package com.zaldezo.textonphoto.phototexteditor.model;

import java.util.List;

public final class LineGroup {
  /**
   * The key listLine differs from the field name, so keep it when renaming the field.
   */
  @d.b.d.x.c_2("listLine")
  @d.b.d.x.a
  private List<StyleItem> lines;

  public final List<StyleItem> getLines() {
    return lines;
  }
}
