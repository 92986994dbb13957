/*
 * Names four image size choices, from SD up to Full HD.
 */
package com.zaldezo.textonphoto.phototexteditor.data.preference;

/**
 * Image Size type.
 */
public enum ImageSize {
    ImageSizeSD, ImageSizeHQ, ImageSizeHD, ImageSizeFullHd
}
