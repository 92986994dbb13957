/*
 * Scans the public Pictures/TextOnPhoto folder on a background thread for .jpg files. The
 * resulting list, where each entry holds a path and a last-modified date, goes to the listener on
 * the main thread. The listener must be set before loadImages runs, because onPostExecute calls it
 * unconditionally.
 */
package com.zaldezo.textonphoto.phototexteditor.features.saved;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ImageLoader {
  private SavedImagesListener listener;

  @SuppressLint("StaticFieldLeak") public void loadImages() {
    new AsyncTask<Void, Void, ArrayList<SavedImage>>() {
      @Override protected ArrayList<SavedImage> doInBackground(Void... voids) {
        ArrayList<SavedImage> imagePaths = new ArrayList<SavedImage>();
        String pictureFolder =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath();
        pictureFolder += "/TextOnPhoto";
        File fPictureFolder = new File(pictureFolder);

        // listFiles returns null when the folder is missing or unreadable; that case and an empty
        // folder both yield an empty list.
        File[] listFiles = fPictureFolder.listFiles();
        if (listFiles != null && listFiles.length > 0) {
          for (int i = 0; i < listFiles.length; i++) {
            // Only the name suffix is checked, and the check is case-sensitive, so photo.JPG is
            // skipped.
            if (listFiles[i].getName().endsWith(".jpg")) {
              File f = listFiles[i];

              // get the file's last modification date
              Date date = new Date(f.lastModified());
              imagePaths.add(new SavedImage(f.getPath(), date));
            }
          }
        }

        return imagePaths;
      }

      @Override protected void onPostExecute(ArrayList<SavedImage> savedImages) {
        super.onPostExecute(savedImages);
        listener.onImagesLoaded(savedImages);
      }
    }.execute();
  }

  public void setListener(SavedImagesListener listener) {
    this.listener = listener;
  }
}
