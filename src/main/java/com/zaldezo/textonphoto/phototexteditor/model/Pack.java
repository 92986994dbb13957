/*
 * Models a pack with code, name, thumbnail, timestamp and options whose names are file paths.
 * setOptions and addOption keep only options whose path passes BitmapUtils.fileExists. Equality
 * needs both packs to have a non-empty code and compares code and name, while ordering uses the
 * name alone.
 */
package com.zaldezo.textonphoto.phototexteditor.model;

import android.text.TextUtils;

import com.zaldezo.textonphoto.phototexteditor.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class Pack implements Comparable<Pack> {
    private String code;
    private String thumbnail;
    private String name;
    private long timestamp;
    private List<Option> options = new ArrayList<>();

    public Pack() {
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a new list of option names in list order; changing it does not touch options.
     */
    public List<String> getOptionValues() {

        List<String> list = new ArrayList<>(options.size());
        for (Option opt : options) {
            list.add(opt.getName());
        }

        return list;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps only the non-null options whose path passes the check, removing the others from the given list.
     */
    public void setOptions(List<Option> list) {
        if (list == null) {
            return;
        }
        // Size is fixed before any removal: each pass either removes at index or moves index on,
        // so after size passes index equals the kept count. For [a, gone, b] the passes look at a,
        // gone, then b, leaving [a, b].
        int size = list.size();
        Option option;
        for (int i = 0, index = 0; i < size; i++) {
            option = list.get(index);
            if (option == null || !BitmapUtils.fileExists(option.getName())) {
                list.remove(index);
            } else {
                index++;
            }
        }
        // The caller's filtered list itself is kept, not a copy, so later changes to it show up in
        // this pack.
        options = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Pack)) return false;

        Pack that = (Pack) obj;
        boolean hasCode = !TextUtils.isEmpty(code);
        boolean thatHasCode = !TextUtils.isEmpty(that.code);

        // A pack without a code equals only itself, through the identity check above.
        if (hasCode && thatHasCode) {
            return TextUtils.equals(code, that.code) && TextUtils.equals(name, that.name);
        }

        return false;
    }

    public void addOption(int id, String path) {
        if (BitmapUtils.fileExists(path)) {
            options.add(new Option(id, path));
        }
    }

    @Override
    public int hashCode() {
        // Gives 31 * code hash + name hash when both are set, otherwise the hash of whichever is
        // non-empty, or 0 when both are empty.
        if (TextUtils.isEmpty(code)) {
            return TextUtils.isEmpty(name) ? 0 : name.hashCode();
        } else {
            int hash = code.hashCode();

            if (TextUtils.isEmpty(name)) {
                return hash;
            } else {
                return 31 * hash + name.hashCode();
            }
        }
    }

    @Override
    public int compareTo(Pack pack) {
        // A pack with no name sorts after named ones; two packs with no name compare equal.
        try {
            return name.compareTo(pack.getName());
        } catch (Exception e) {
            return name == null ? (pack.getName() == null ? 0 : 1) : -1;
        }
    }
}
