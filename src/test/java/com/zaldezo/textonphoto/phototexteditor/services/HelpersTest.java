/*
 * Covers three helpers. Unzipper writes entries under the destination folder, drops names that
 * would climb out of it, then reports the archive and deletes it. ActivityUtils treats null and a
 * detached fragment as unusable. Pack.getOptionValues keeps only the paths of options whose file
 * exists, skipping null options and empty paths. All files live under a "v" folder in the
 * application's cache dir.
 */
package com.zaldezo.textonphoto.phototexteditor.services;

import static org.junit.Assert.*;

import androidx.fragment.app.Fragment;

import com.zaldezo.textonphoto.phototexteditor.model.Option;
import com.zaldezo.textonphoto.phototexteditor.model.Pack;
import com.zaldezo.textonphoto.phototexteditor.screens.ScreenTestBase;
import com.zaldezo.textonphoto.phototexteditor.util.ActivityUtils;
import com.zaldezo.textonphoto.phototexteditor.util.Unzipper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HelpersTest extends ScreenTestBase {
    private final File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v");

    @Test
    public void unzipperSkipsEntriesThatLeaveTheFolder() throws Exception {
        File dest = new File(root, "stickers/out");
        dest.mkdirs();
        File zip = new File(root, "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The mix covers a folder entry and two nested files. It also has a "../" escape, a
            // backslash escape that climbs only where backslash is a separator, and "a..b.png",
            // whose dots sit inside a name and must not be taken for a parent step.
            for (String name : new String[]{"cats/", "cats/a.png", "dogs/b.png", "../up.png", "cats/..\\..\\win.png", "a..b.png"}) {
                out.putNextEntry(new ZipEntry(name));
                // Folder entries get no bytes. Each file holds its own name as its contents.
                if (!name.endsWith("/")) out.write(name.getBytes());
                out.closeEntry();
            }
        }
        // A one-element array, so the lambda can record the path it is called with.
        String[] done = new String[1];
        new Unzipper(zip.getPath(), dest.getPath() + "/", path -> done[0] = path).unzip();
        assertTrue(new File(dest, "cats/a.png").isFile());
        assertTrue(new File(dest, "dogs/b.png").isFile());
        assertTrue(new File(dest, "a..b.png").isFile());
        // "../up.png" would land in stickers, beside out, if it were not skipped.
        assertFalse(new File(root, "stickers/up.png").exists());
        assertFalse(new File(dest, "cats/..\\..\\win.png").exists());
        // The callback receives the archive's path, and the archive is deleted afterwards.
        assertEquals(zip.getPath(), done[0]);
        assertFalse(zip.exists());
    }

    @Test
    public void noActivityCountsAsUnusable() {
        assertFalse(ActivityUtils.isActivityUsable(null));
        assertFalse(ActivityUtils.isContextUsable(null));
        // A newly constructed Fragment is attached to no activity.
        assertFalse(ActivityUtils.isFragmentUsable(new Fragment()));
    }

    @Test
    public void packKeepsOnlyTheOptionsWhoseFileExists() throws Exception {
        root.mkdirs();
        File one = new File(root, "1.png"), two = new File(root, "2.png");
        one.createNewFile();
        two.createNewFile();
        // Option 1's file was never created, option 3 has an empty path, and a null sits in the
        // list. Only the paths of options 2 and 4 remain, in their original order.
        List<Option> options = new ArrayList<>(Arrays.asList(new Option(1, root + "/gone.png"),
                new Option(2, one.getPath()), null, new Option(3, ""), new Option(4, two.getPath())));
        Pack pack = new Pack();
        pack.setOptions(options);
        // getOptions must return the very list that was set.
        assertSame(options, pack.getOptions());
        assertEquals(Arrays.asList(one.getPath(), two.getPath()), pack.getOptionValues());
    }
}
