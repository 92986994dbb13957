/*
 * Gson model that reads the JSON array "listLine" into a list of style items.
 */
package com.zaldezo.textonphoto.phototexteditor.model;

import java.util.List;

public final class LineGroup {
  @com.google.gson.annotations.SerializedName("listLine")
  @com.google.gson.annotations.Expose
  private List<StyleItem> lines;

  public final List<StyleItem> getLines() {
    return lines;
  }
}
