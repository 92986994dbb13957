package com.zaldezo.textonphoto.phototexteditor.features.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the file at params[0] into AppConstants.FONTS_FOLDER. The saved file is handed to the
 * callback on the main thread, and a modal progress dialog is shown meanwhile.
 */
public class FontDownloadTask extends AsyncTask<String, String, String> {
  private final Context context;
  private ProgressDialog progressDialog;

  private final DownloadCallback callback;

  public FontDownloadTask(Context context, DownloadCallback callback) {
    this.callback = callback;
    this.context = context;
  }

  @Override
  protected String doInBackground(String... params) {
    try {
      String path = Environment.getExternalStorageDirectory().toString();

      System.out.println("Downloading");
      URL url = new URL(params[0]);
      // Wrapped with Firebase Performance so the request is recorded.
      URLConnection ucon = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

      InputStream inputStream;
      OutputStream outputStream;

      //create the new connection
      ucon.connect();

      int lenghtOfFile = ucon.getContentLength();

      //set up some streams
      inputStream = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));

      String folderName = AppConstants.FONTS_FOLDER;
      // The last URL segment, leading slash included. For example, ".../fonts/abc.ttf" gives
      // "/abc.ttf", which File(storageDir, fileName) resolves inside storageDir.
      String fileName = url.toString().substring(url.toString().lastIndexOf("/"));
      Log.v("LOG_TAG", "PATH: " + folderName + "/" + fileName);

      File storageDir = new File(folderName);
      // Creates the folder if it is missing; an existing folder is left as is.
      storageDir.mkdirs();
      File file = new File(storageDir, fileName);

      //this is the output stream to the file
      outputStream = new FileOutputStream(file);

      //create a buffer...
      byte[] buffer = new byte[1024];
      int bufferLength; //used to store a temporary size of the buffer
      //read bytes in from the internet and write them out to the file
      try {
        while ((bufferLength = inputStream.read(buffer)) != -1) {
          //write the bytes the file
          outputStream.write(buffer, 0, bufferLength);
        }

        outputStream.flush();
      } finally {
        //close the streams when complete or failed //
        outputStream.close();

        inputStream.close();
      }
      // The absolute path is the task result. Any exception above instead makes the task return
      // null.
      return file.getAbsolutePath();
    } catch (Exception e) {
      Log.e("Error: ", e.getMessage(), e);
    }

    return null;

  }


  @Override
  protected void onPostExecute(String result) {
    try {
      String folderName = AppConstants.FONTS_FOLDER;
      // Only the name is taken from the result, so the file is rebuilt under FONTS_FOLDER. A null
      // result (failed download) throws here, so the callback is not called.
      String eventFileName = result.substring(result.lastIndexOf("/") + 1);
      File storageDir = new File(folderName);
      File file = new File(storageDir, eventFileName);

      //Pass instance through interface to method
      callback.onFileDownloaded(file);

    } catch (Exception e) {
      progressDialog.dismiss();
      e.printStackTrace();
    }

    // Reached on both the success and the failure path, so the dialog is always closed.
    progressDialog.dismiss();

  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage("Loading... Please wait...");
    progressDialog.setIndeterminate(false);
    // Not cancelable, so the user waits until onPostExecute dismisses it.
    progressDialog.setCancelable(false);
    progressDialog.show();

  }

}
