/*
 * Holds app-wide strings: the feedback addresses for an email intent, the external-storage folders
 * where downloaded sticker packs and fonts are kept, and a system-property switch for server
 * addresses. The folder paths are built once, when the class is first loaded, from one root under
 * external storage. serverUrl returns either the property's value or the address it was given.
 */
package com.zaldezo.textonphoto.phototexteditor;

import android.os.Environment;

/**
 * App-wide constants: the folders downloads land in, the feedback address, and the one setting
 * that points the hard-coded server addresses at another host.
 */
public class AppConstants {

    /** Addresses for Intent.EXTRA_EMAIL, which takes a String array. */
    public static final String[] FEEDBACK_EMAIL = {"feedback@textonphoto.example"};

    /**
     * Computed once at class load, so every folder below shares the storage path read at that
     * moment.
     */
    private static final String ROOT_FOLDER =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/TextOnPhoto";

    /** Downloaded sticker packs, one sub-folder per pack name. */
    public static final String STICKER_PATH = ROOT_FOLDER + "/stickers";

    /** Downloaded fonts; the editor lists this folder as the user fonts. */
    public static final String FONTS_FOLDER = ROOT_FOLDER + "/fonts";

    /** System property that replaces the scheme and host of every server address. */
    public static final String SERVER_PROPERTY = "textonphoto.server";

    /**
     * The scheme and host to use for a server address: the system property textonphoto.server
     * when it is set and not empty, else the given one.
     */
    public static String serverUrl(String given) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? given : server;
    }
}
