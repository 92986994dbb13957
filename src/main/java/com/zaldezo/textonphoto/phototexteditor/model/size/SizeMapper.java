/*
 * Singleton that turns a size index into a pixel length: 0 gives 480, 1 gives 720, 3 gives 1920,
 * and 2 or any other value gives 1080.
 */
package com.zaldezo.textonphoto.phototexteditor.model.size;

/**
 * Maps an image size index to its pixel size.
 */
public final class SizeMapper {

  public static final SizeMapper INSTANCE = new SizeMapper();

  private SizeMapper() {
  }

  private static final int SIZE_SD = 480;

  private static final int SIZE_HQ = 720;

  private static final int SIZE_HD = 1080;

  private static final int SIZE_FULL_HD = 1920;

  public final int toPixelSize(int sizeIndex) {
    switch (sizeIndex) {
      case 0:
        return SIZE_SD;
      case 1:
        return SIZE_HQ;
      case 3:
        return SIZE_FULL_HD;
      // Out-of-range indexes such as -1 or 7 land here too.
      case 2:
      default:
        return SIZE_HD;
    }
  }
}
