/*
 * Gson model that reads the JSON array "listBorder" into a list of style items.
 */
package com.zaldezo.textonphoto.phototexteditor.model;

import java.util.List;

public final class BorderGroup {
  @com.google.gson.annotations.SerializedName("listBorder")
  @com.google.gson.annotations.Expose
  private List<StyleItem> borders;

  public final List<StyleItem> getBorders() {
    return borders;
  }
}
