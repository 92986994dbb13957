/*
 * Gson model holding one preview image string read from the "previewImage" JSON key.
 */
package com.zaldezo.textonphoto.phototexteditor.model;

public final class StyleItem {
  @com.google.gson.annotations.SerializedName("previewImage")
  @com.google.gson.annotations.Expose
  private String previewImage;

  public final String getPreviewImage() {
    return previewImage;
  }
}
