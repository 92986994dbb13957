package com.zaldezo.textonphoto.phototexteditor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the camera intent that writes the photo into a new file of the app's pictures folder,
 * and keeps that file's path for the result. The file Uri is allowed by the VM policy that
 * QuoteApplication sets.
 */
public class CaptureManager {
    private final Context context;
    private String currentPhotoPath;

    public CaptureManager(Context context) {
        this.context = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            throw new IOException("No pictures folder");
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File photo = File.createTempFile("JPEG_" + stamp + "_", ".jpg", folder);
        currentPhotoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        return intent;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
