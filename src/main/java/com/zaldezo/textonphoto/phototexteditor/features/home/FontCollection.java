/*
 * Holds the font list that Gson reads from the "font" key of the JSON. getFonts creates an empty
 * list the first time when none was parsed, so callers never get null, even when the key is
 * absent.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FontCollection implements Parcelable {
    @SerializedName("font")
    private ArrayList<FontItem> fonts;

    public ArrayList<FontItem> getFonts() {
        if (fonts == null) {
            fonts = new ArrayList<>();
        }
        return fonts;
    }

    public FontCollection() {
    }

    protected FontCollection(Parcel in) {
    }

    /**
     * CREATOR is the factory Android uses to rebuild instances from a Parcel, and it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<FontCollection> CREATOR = new Creator<FontCollection>() {
        @Override
        public FontCollection createFromParcel(Parcel in) {
            return new FontCollection(in);
        }

        @Override
        public FontCollection[] newArray(int size) {
            return new FontCollection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
