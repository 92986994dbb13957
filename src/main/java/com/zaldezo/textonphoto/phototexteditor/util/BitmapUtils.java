/*
 * Checks whether a local path names an existing file, and downloads an image over HTTP and decodes
 * it into a Bitmap. The two methods are independent and keep no state.
 */
package com.zaldezo.textonphoto.phototexteditor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    public static boolean fileExists(String path) {
        // Null, empty or whitespace-only paths return false without touching the file system.
        if (path != null && path.trim().length() > 0) {
            try {
                File file = new File(path);
                return file.exists();
            } catch (Exception e) {
                // Any exception raised while building the File or checking it also yields false.
                return false;
            }
        }
        return false;
    }

    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            // The connection is wrapped by Firebase Performance instrumentation so its request
            // timing is recorded.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            connection.setDoInput(true);
            connection.connect();

            // decodeStream returns null when the bytes are not a decodable image, so callers get
            // null for bad data as well as for network failure.
            Bitmap imgBitmap = BitmapFactory.decodeStream(connection.getInputStream());

            return imgBitmap;
        } catch (IOException e) {
            // Network errors and a malformed URL (MalformedURLException is an IOException) both
            // return null.
            return null;
        } finally {
            // Disconnecting here is fine because decodeStream has already read the stream before
            // the method returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
