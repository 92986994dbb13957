/*
 * Tests the sticker packs on Home, in the Store and on the detail screen against the stub server's
 * three packs: cats, hearts and stars. A pack counts as downloaded when its folder under
 * STICKER_PATH holds a file, which downloaded fakes, and the adapter picks one of three labels for
 * each row from that. Other tests tap rows to open the detail screen, download and unzip a free
 * pack, and unlock a locked one through the bottom sheet. They also check that a failed download
 * calls nothing back and that the Store's sticker tab is refilled after recreation.
 */
package com.zaldezo.textonphoto.phototexteditor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.StickerAdapter;
import com.zaldezo.textonphoto.phototexteditor.features.home.StoreFragment;
import com.zaldezo.textonphoto.phototexteditor.features.main.DownloadTask;
import com.zaldezo.textonphoto.phototexteditor.features.main.unlock.UnlockBottomSheet;
import com.zaldezo.textonphoto.phototexteditor.features.store.DetailItemActivity;
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity;
import com.zaldezo.textonphoto.phototexteditor.stickerview.Sticker;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class StickerPacksTest extends HomeTestBase {

    /**
     * Reads the same JSON file that the stub server serves, so the list matches what the app
     * fetches.
     */
    static ArrayList<Sticker> packs() throws Exception {
        try (FileReader in = new FileReader("stubs/server/data/cdn.assets.example/photo-editor-pro/edit_image/json/sticker2.json")) {
            return new Gson().fromJson(in, StickerList.class).getItems();
        }
    }

    /**
     * Creates the folder and one empty file, which is enough for the adapter to treat the pack as
     * downloaded.
     */
    static void downloaded(String pack) throws Exception {
        new File(AppConstants.STICKER_PATH, pack).mkdirs();
        new File(AppConstants.STICKER_PATH, pack + "/a.png").createNewFile();
    }

    static RecyclerView homeList() {
        return HomeFragment.Companion.getInstance().requireView().findViewById(R.id.recycle_store_sticker);
    }

    static String label(View row) {
        return ((TextView) row.findViewById(R.id.text_unlock)).getText().toString();
    }

    @Test
    public void rowsShowTheThreeStates() throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        downloaded("cats");
        // The folder exists but holds nothing, so hearts is still shown as not downloaded.
        new File(AppConstants.STICKER_PATH, "hearts").mkdirs(); // empty folder: not downloaded
        // Builds the adapter directly on the parsed packs, so each state can be checked without
        // the screen's own fetch.
        StickerAdapter adapter = new StickerAdapter(home, new ArrayList<>(packs()), null);
        // Expected labels by position: cats downloaded, hearts free but not downloaded, stars
        // locked.
        int[] expected = {R.string.text_let_try, R.string.text_download, R.string.unlock};
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(home.getString(expected[i]), label(holder.itemView));
            // The unlock icon is hidden only for the downloaded pack.
            assertEquals(i == 0 ? View.INVISIBLE : View.VISIBLE, holder.itemView.findViewById(R.id.image_unlock_sticker).getVisibility());
            if (i == 0) assertEquals("Cats", ((TextView) holder.itemView.findViewById(R.id.text_name_sticker)).getText().toString());
        }
    }

    @Test
    public void downloadedPacksAreLeftOutOfHome() throws Exception {
        downloaded("cats");
        launch(HomeActivity.class, null);
        // Of the three served packs, cats is already on disk, so Home lists two and hearts moves
        // to the first row.
        waitFor(() -> homeList().getAdapter().getItemCount() == 2);
        assertEquals("Hearts", ((TextView) row(homeList(), 0).findViewById(R.id.text_name_sticker)).getText().toString());
    }

    @Test
    public void freePackDownloadsLockedPackUnlocks() throws Exception {
        HomeActivity home = HomeScreenTest.startHome();
        RecyclerView list = homeList();
        Intent[] started = new Intent[1];

        // Tapping the picture of a pack not yet downloaded opens the detail screen, with that pack
        // as a serializable extra.
        row(list, 0).findViewById(R.id.image_sticker).performClick();
        assertStarted(home, DetailItemActivity.class, started);
        assertEquals("cats", ((Sticker) started[0].getSerializableExtra("extra_detail_sticker")).getName());

        // The unlock icon on a free pack downloads it; the label flips to "let try" once the zip
        // has been unpacked into the cats folder.
        row(list, 0).findViewById(R.id.image_unlock_sticker).performClick();
        waitFor(() -> laidOut(list, 0) != null && label(laidOut(list, 0)).equals(home.getString(R.string.text_let_try)));
        // The unpacked folder holds two entries, and the zip itself is gone afterwards.
        assertEquals(2, new File(AppConstants.STICKER_PATH, "cats").list().length);
        assertFalse("zip removed", new File(AppConstants.STICKER_PATH, "cats.zip").exists());
        // Once the pack is downloaded, the same tap goes straight to the templates.
        row(list, 0).findViewById(R.id.image_sticker).performClick();
        assertStarted(home, TemplateActivity.class, null);

        // Row 2 is the locked pack; its icon opens the unlock sheet, added with an empty tag,
        // instead of downloading.
        row(list, 2).findViewById(R.id.image_unlock_sticker).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("") instanceof UnlockBottomSheet);
        // Nothing is written before the sheet's download button is pressed.
        assertFalse(hasFiles(AppConstants.STICKER_PATH + "/stars"));
        home.getSupportFragmentManager().findFragmentByTag("").requireView()
                .findViewById(R.id.button_download_sticker).performClick();
        waitFor(() -> hasFiles(AppConstants.STICKER_PATH + "/stars"));
    }

    @Test
    public void detailScreenDownloadsThenOpensTemplates() throws Exception {
        // packs().get(1) is hearts, which is not on disk, so the detail action starts as Download.
        DetailItemActivity detail = launch(DetailItemActivity.class,
                new Intent().putExtra("extra_detail_sticker", packs().get(1)));
        TextView action = detail.findViewById(R.id.text_detail_action);
        assertEquals(detail.getString(R.string.text_download), action.getText().toString());
        action.performClick();
        waitFor(() -> action.getText().toString().equals(detail.getString(R.string.text_let_try)));
        action.performClick();
        assertStarted(detail, TemplateActivity.class, null);
    }

    @Test
    public void failedDownloadCallsNothingBack() throws Exception {
        // One-slot array that lets the callback record a path from inside the lambda.
        String[] done = {null};
        new DownloadTask(launch(HomeActivity.class, null), path -> done[0] = path)
                .execute(StubServer.url() + "/edit_image/zip/none.zip");
        // Sleeps to give the download thread time; waitFor with a true condition then idles the
        // main looper once, so any posted callback would run.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(done[0]);
        // The failed download produces neither a callback nor an unpacked folder.
        assertFalse(new File(AppConstants.STICKER_PATH, "none").exists());
    }

    @Test
    public void storeStickerTabShowsThePacksAfterTheScreenIsRecreated() throws Exception {
        // Built here rather than through launch because recreate needs the controller; it is still
        // added to launched so tearDown destroys it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        launched.add(home);
        home.recreate();
        View[] list = {null};
        // Fragments are looked up again on each poll because recreation replaces them with new
        // instances.
        waitFor(() -> {
            for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof StoreFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.recycle_store_sticker);
            }
            return list[0] != null && ((RecyclerView) list[0]).getAdapter().getItemCount() == 3;
        });
    }
}
