/*
 * Describes one font, either parsed by Gson from the JSON keys name, urlFont, imageThumb and
 * isPremium, or built in code from a name and a user-font flag. The Parcel constructor and
 * writeToParcel carry the four JSON fields in one fixed order.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FontItem implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("urlFont")
    private String urlFont;
    @SerializedName("imageThumb")
    private String imageThumb;
    @SerializedName("isPremium")
    private boolean premium;
    /**
     * Being transient, this flag is skipped by Gson, so parsed items always have it false; only
     * the two-argument constructor sets it.
     */
    private transient boolean userFont;

    public String getImageThumb() {
        return imageThumb;
    }

    public String getName() {
        return name;
    }

    public String getUrlFont() {
        return urlFont;
    }

    public boolean isPremium() {
        return premium;
    }

    public FontItem() {
    }

    /** A font file of the editor's list: bundled in assets fonts/, or a user font downloaded. */
    public FontItem(String name, boolean userFont) {
        this.name = name;
        this.userFont = userFont;
    }

    public boolean isUserFont() {
        return userFont;
    }

    /**
     * Reads must follow the write order name, imageThumb, urlFont, premium; swapping any two
     * string reads would silently mix up the values.
     */
    protected FontItem(Parcel in) {
        name = in.readString();
        imageThumb = in.readString();
        urlFont = in.readString();
        premium = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imageThumb);
        dest.writeString(urlFont);
        // The boolean is stored as the byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (premium ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FontItem> CREATOR = new Creator<FontItem>() {
        @Override
        public FontItem createFromParcel(Parcel in) {
            return new FontItem(in);
        }

        @Override
        public FontItem[] newArray(int size) {
            return new FontItem[size];
        }
    };
}
