package com.zaldezo.textonphoto.phototexteditor.features.saved;

import java.util.Comparator;

public class SavedImageDateComparator implements Comparator<SavedImage> {
  @Override public int compare(SavedImage savedImage1, SavedImage savedImage2) {
    // The arguments are swapped so the newest date sorts first. Both images need a non-null date.
    return savedImage2.getDate().compareTo(savedImage1.getDate());
  }
}
