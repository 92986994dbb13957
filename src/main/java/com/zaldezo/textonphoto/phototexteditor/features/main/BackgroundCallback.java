package com.zaldezo.textonphoto.phototexteditor.features.main;

/**
 * The editor's side of the overlay list (FilterAdapter) and of the flip icon.
 */
public interface BackgroundCallback {
    /** An overlay asset path was chosen; the empty string removes the overlay. */
    void onAssetSelected(String asset);

    /** Scrolls the overlay list so the item at offset starts at the left edge. */
    void onScrollRequested(int offset, int position);

    /** The current sticker was flipped or centred by its icon. */
    void onStickerRotated();
}
