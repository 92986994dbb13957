/*
 * Fetches a sticker pack zip on a background thread with HttpURLConnection and writes it to the
 * sticker folder under its URL's file name. It then unzips it in place through Unzipper. The last
 * path that Unzipper reports becomes the task result, and onPostExecute hands a non-null result to
 * the callback. Any failure returns null, so the callback is skipped.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.features.main.callbacks.DownloadCallback;
import com.zaldezo.textonphoto.phototexteditor.util.Unzipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a sticker pack zip (params[0]) into AppConstants.STICKER_PATH and unzips it there, so
 * the pack's folder lands beside the others. The callback runs on the main thread with the zip's
 * path once the pack is unzipped; a failed download or unzip only logs.
 */
public class DownloadTask extends AsyncTask<String, Void, String> {
    private final DownloadCallback callback;

    public DownloadTask(Context context, DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            URL url = new URL(params[0]);
            File folder = new File(AppConstants.STICKER_PATH);
            folder.mkdirs();
            // Named after the last path segment; for example .../packs/hearts.zip?v=2 gives
            // hearts.zip, since getPath leaves out the query.
            File zip = new File(folder, url.getPath().substring(url.getPath().lastIndexOf('/') + 1));

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Any status other than 200 returns null, so the callback never runs.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("DownloadTask", "HTTP " + connection.getResponseCode() + " for " + url);
                return null;
            }
            // Both streams are closed before unzipping starts, so the zip is complete on disk.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }

            // A one-element array lets the lambda store a value. It holds the last path Unzipper
            // reports, and stays null if it reports none.
            final String[] unzipped = {null};
            new Unzipper(zip.getAbsolutePath(), folder.getAbsolutePath() + "/",
                    absolutePath -> unzipped[0] = absolutePath).unzip();
            return unzipped[0];
        } catch (Exception e) {
            Log.e("DownloadTask", "download", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // null means failure or no reported path, and the callback is skipped.
        if (result != null) {
            callback.onDownloaded(result);
        }
    }
}
