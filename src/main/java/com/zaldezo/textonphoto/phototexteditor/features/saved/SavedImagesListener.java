/*
 * Callbacks for a finished folder scan and for a tapped image's path.
 */
package com.zaldezo.textonphoto.phototexteditor.features.saved;

import java.util.ArrayList;

public interface SavedImagesListener {
  public void onImagesLoaded(ArrayList<SavedImage> savedImageList);
  public void onImageSelected(String path);
}
