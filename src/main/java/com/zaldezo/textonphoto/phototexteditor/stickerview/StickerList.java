package com.zaldezo.textonphoto.phototexteditor.stickerview;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The sticker packs of the server's sticker JSON ({"stickers": [...]}). Callers read the one list
 * as items, stickers or arraySticker.
 */
public class StickerList {
    @SerializedName("stickers")
    private ArrayList<Sticker> stickers = new ArrayList<>();

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }

    public ArrayList<Sticker> getItems() {
        return stickers;
    }

    public ArrayList<Sticker> getArraySticker() {
        return stickers;
    }
}
