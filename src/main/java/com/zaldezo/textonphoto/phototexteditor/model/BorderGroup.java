package com.zaldezo.textonphoto.phototexteditor.model;

import java.util.List;

public final class BorderGroup {
  /**
   * The key listBorder differs from the field name, so keep it when renaming the field.
   */
  @d.b.d.x.c_2("listBorder")
  @d.b.d.x.a
  private List<StyleItem> borders;

  public final List<StyleItem> getBorders() {
    return borders;
  }
}
