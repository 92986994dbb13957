package com.zaldezo.textonphoto.phototexteditor.model;

public final class StyleItem {
  @d.b.d.x.c_2("previewImage")
  @d.b.d.x.a
  private String previewImage;

  /**
   * Returns the field as it is, so it may be null.
   */
  public final String getPreviewImage() {
    return previewImage;
  }
}
