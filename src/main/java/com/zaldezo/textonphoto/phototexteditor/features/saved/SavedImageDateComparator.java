/*
 * Orders saved images newest first by swapping the operands, so a later date sorts before an
 * earlier one.
 */
package com.zaldezo.textonphoto.phototexteditor.features.saved;

import java.util.Comparator;

public class SavedImageDateComparator implements Comparator<SavedImage> {
  @Override public int compare(SavedImage first, SavedImage second) {
    return second.getDate().compareTo(first.getDate());
  }
}
