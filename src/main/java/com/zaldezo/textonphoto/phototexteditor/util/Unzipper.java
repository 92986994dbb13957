/*
 * Extracts a zip archive into a destination directory, deletes the archive, then passes the zip
 * path to a DownloadCallback. The constructor makes sure the destination exists. unzip() walks the
 * entries in order, skips names with a ".." segment, creates directories and copies file bytes.
 * Any failure is logged rather than rethrown, and the callback is then not called.
 */
package com.zaldezo.textonphoto.phototexteditor.util;

import android.util.Log;

import com.zaldezo.textonphoto.phototexteditor.features.main.callbacks.DownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Unzipper {
    private String zipPath;
    private String destDir;
    private final DownloadCallback listener;

    public Unzipper(String zipPath, String destDir, DownloadCallback listener) {
        this.zipPath = zipPath;
        this.destDir = destDir;
        this.listener = listener;
        // An empty entry name makes destDir itself exist before unzip runs.
        createDirectory("");
    }

    private void createDirectory(String entryName) {
        // create a directory path to entry
        File dir = new File(this.destDir + entryName);
        // The mkdirs result is ignored, so a failure only surfaces later when a file write fails.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    // true if the entry name contains a ".." segment that would leave the destination directory
    private static boolean escapesDestination(String entryName) {
        // Splits on both slash and backslash, so "a/../b" and "a\..\b" both yield a ".." part. A
        // name like "..foo" is not a ".." segment and passes.
        for (String part : entryName.split("[/\\\\]")) {
            if (part.equals("..")) {
                return true;
            }
        }
        return false;
    }

    public void unzip() {
        try (FileInputStream fis = new FileInputStream(zipPath);
             ZipInputStream zis = new ZipInputStream(fis)) {
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {

                Log.v("Decompress", "Unzipping " + ze.getName());

                // Such entries are skipped without their data being read.
                if (escapesDestination(ze.getName())) {
                    continue;
                }

                if (ze.isDirectory()) {
                    createDirectory(ze.getName());
                } else {
                    // write file content, into a folder the archive may not list as an entry
                    new File(destDir + ze.getName()).getParentFile().mkdirs();
                    // No separator is inserted between destDir and the entry name, so destDir must
                    // end with one: "out/" plus "img/a.png" gives "out/img/a.png".
                    try (FileOutputStream fout = new FileOutputStream(destDir + ze.getName())) {
                        //write to new file
                        byte[] buffer = new byte[8 * 1024];
                        int len;
                        // -1 marks the end of the current entry, not of the whole archive.
                        while ((len = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, len);
                        }
                    }
                    // Only file entries are closed here, because getNextEntry also closes any
                    // entry still open.
                    zis.closeEntry();
                }

            }

            //delete zip file
            File file = new File(zipPath);

            // The archive is deleted only after every entry has been processed without an
            // exception.
            if (file.exists()) {
                if (file.delete()) {
                    System.out.println("file Deleted :" + zipPath);
                } else {
                    System.out.println("file not Deleted :" + zipPath);
                }
            }
            // The listener receives the zip path, not destDir, and only on success.
            listener.onDownloaded(zipPath);
        } catch (Exception e) {
            // A failure in the callback also lands here, and the zip file may be left on disk.
            Log.e("Decompress", "unzip", e);
        }
    }
}
