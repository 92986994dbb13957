/*
 * Callback that receives the absolute path of a finished download.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main.callbacks;

public interface DownloadCallback {
  void onDownloaded(String absolutePath);
}
