/*
 * Receives the local file once a download has finished.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home;

import java.io.File;

public interface DownloadCallback {
    void onFileDownloaded(File file);
}
