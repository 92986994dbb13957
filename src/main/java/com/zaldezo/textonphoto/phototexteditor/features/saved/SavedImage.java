/*
 * Holds an image file path and a date, readable only through getters; the no-argument constructor
 * leaves both null.
 */
package com.zaldezo.textonphoto.phototexteditor.features.saved;

import java.util.Date;

public class SavedImage {
  private String path;
  private Date date;

  public SavedImage(){

  }
  public SavedImage(String path, Date date) {
    super();
    this.path = path;
    this.date = date;
  }

  public Date getDate() {
    return this.date;
  }

  public String getPath() {
    return this.path;
  }
}
