/*
 * Tests the template screen: its Background and Gallery tabs, folder filtering in the gallery, and
 * picking a photo or taking one with the camera. It also checks how the result is delivered, which
 * depends on the calling activity. A fake media provider, registered under MediaStore's authority,
 * returns two real JPEGs in two folders. open registers it before launching, and pickPhoto taps
 * the first photo of the selected folder and runs the crop through the shared helper.
 */
package com.zaldezo.textonphoto.phototexteditor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity;
import com.zaldezo.textonphoto.phototexteditor.features.template.list.GalleryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class TemplateTest extends HomeTestBase {

    /** The device's media store: two photos in two folders. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the selection and order and always returns the same two rows; the values are
         * positional, so they must match the columns the gallery asks for.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{1, photo("a.jpg"), "b1", "Camera", 20});
            cursor.addRow(new Object[]{2, photo("b.jpg"), "b2", "Downloads", 10});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static String photo(String name) {
        // Writes a real 30x20 JPEG into the app's files folder, so the gallery and the crop can
        // decode it, and returns its path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file.getPath();
    }

    static TemplateActivity open(Intent intent) throws Exception {
        // Registered before the activity launches, so the gallery's first query already reaches
        // these rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        TemplateActivity activity = launch(TemplateActivity.class, intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    static GalleryFragment gallery(TemplateActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GalleryFragment) return (GalleryFragment) f;
        }
        throw new AssertionError("no gallery");
    }

    /** Taps the first photo of the chosen folder and runs the crop. */
    static void pickPhoto(TemplateActivity activity) throws Exception {
        // Row 0 of the first folder entry is the camera tile, so row 1 is the first real photo.
        RecyclerView photos = gallery(activity).requireView().findViewById(R.id.recycler_gallery_photos);
        row(photos, 1).findViewById(R.id.iv_photo).performClick();
        crop(activity);
    }

    @Test
    public void tabsFoldersAndAPickedPhotoOpensTheEditor() throws Exception {
        TemplateActivity activity = open(new Intent().putExtra(TemplateActivity.NAME_EXTRA_IS_TEMPLATE, true));
        // With Home as the caller, a picked photo opens the editor instead of returning a result.
        shadowOf(activity).setCallingActivity(new ComponentName(activity, HomeActivity.class)); // as Home asks
        TabLayout tabs = activity.findViewById(R.id.tab_template);
        assertEquals("Background", tabs.getTabAt(0).getText().toString());
        assertEquals("Gallery", tabs.getTabAt(1).getText().toString());

        RecyclerView swatches = activity.findViewById(R.id.recycle_color);
        // Tapping a swatch opens the editor at once, with the chosen colour in "color_background".
        row(swatches, 0).findViewById(R.id.image_category).performClick();
        Intent[] started = new Intent[1];
        assertStarted(activity, MainActivity.class, started);
        assertTrue(started[0].getIntExtra("color_background", 0) != 0);

        Spinner folders = gallery(activity).requireView().findViewById(R.id.spinner_gallery_folders);
        RecyclerView photos = gallery(activity).requireView().findViewById(R.id.recycler_gallery_photos);
        // Entry 0 lists both photos plus the camera tile; entry 2, Downloads, lists only its one
        // photo with no tile, as the polls below show.
        assertEquals(3, folders.getAdapter().getCount());
        assertEquals(3, photos.getAdapter().getItemCount()); // camera tile + 2 photos
        folders.setSelection(2);
        waitFor(() -> photos.getAdapter().getItemCount() == 1); // Downloads, no camera tile
        folders.setSelection(0);
        waitFor(() -> photos.getAdapter().getItemCount() == 3);

        pickPhoto(activity);
        assertStarted(activity, MainActivity.class, started);
        assertTrue(new File(Uri.parse(started[0].getStringExtra("uri")).getPath()).length() > 0);
    }

    @Test
    public void cameraTileTakesAPhotoThatOpensTheEditor() throws Exception {
        TemplateActivity activity = open(new Intent().putExtra(TemplateActivity.NAME_EXTRA_IS_TEMPLATE, true));
        RecyclerView photos = gallery(activity).requireView().findViewById(R.id.recycler_gallery_photos);
        row(photos, 0).findViewById(R.id.iv_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Moves a real JPEG to the path the camera intent names, as if the camera had saved it
        // there.
        new File(photo("shot.jpg")).renameTo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        crop(activity);
        Intent[] started = new Intent[1];
        assertStarted(activity, MainActivity.class, started);
        assertTrue(new File(Uri.parse(started[0].getStringExtra("uri")).getPath()).length() > 0);
    }

    @Test
    public void editorsRequestIsAnsweredWithThePath() throws Exception {
        // Without the template extra and with the editor as the caller, the pick comes back as a
        // "path" result and the screen finishes instead of starting another editor.
        TemplateActivity activity = open(new Intent());
        shadowOf(activity).setCallingActivity(new ComponentName(activity, MainActivity.class));
        pickPhoto(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("path")).length() > 0);
        assertTrue(activity.isFinishing());
    }
}
