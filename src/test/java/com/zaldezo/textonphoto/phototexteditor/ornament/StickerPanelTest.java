/*
 * Checks the sticker panel against the stub server's three packs. Setup empties the hearts and
 * stars folders so they count as not downloaded, and writes one green 40 by 40 cat.png so cats has
 * a file. It then starts the editor, waits for three pager pages and opens the panel. page turns
 * the pager and returns the page tagged with that position; listsStickers tells whether that
 * page's grid has items. The tests tap a downloaded sticker, download a free pack, and unlock a
 * locked pack through a bottom sheet that must survive the editor being recreated.
 */
package com.zaldezo.textonphoto.phototexteditor.ornament;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.custom.RecyclerTabLayout;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.features.main.unlock.UnlockBottomSheet;
import com.zaldezo.textonphoto.phototexteditor.home.StubServer;
import com.zaldezo.textonphoto.phototexteditor.stickerview.DrawableSticker;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The sticker panel pages the server's packs (cats downloaded, hearts free, stars locked). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPanelTest extends EditorCase {

    private MainActivity editor;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        StubServer.url();
        for (String pack : new String[]{"hearts", "stars"}) {
            File[] files = new File(AppConstants.STICKER_PATH, pack).listFiles();
            // listFiles gives null for a missing folder, which is treated as empty.
            for (File file : files == null ? new File[0] : files) file.delete();
        }
        // Written before startWithColour, so the file is on disk from the editor's first load.
        png(new File(AppConstants.STICKER_PATH + "/cats/cat.png"), 40, 40, Color.GREEN);
        editor = startWithColour();
        pager = editor.findViewById(R.id.sticker_viewpaper);
        waitFor("packs", () -> pager.getAdapter().getCount() == 3);
        click(editor, R.id.layout_sticker);
    }

    private View page(int position) {
        // false turns the page without smooth scrolling, so it is current at once; the 50 ms idle
        // lets it attach.
        pager.setCurrentItem(position, false);
        idle(50);
        return pager.findViewWithTag(position);
    }

    private boolean listsStickers(int position) {
        View page = pager.findViewWithTag(position);
        // A page not yet created, or one with an empty grid, counts as not listing.
        return page != null && count(page.findViewById(R.id.o_page_grid)) > 0;
    }

    @Test
    public void tappedStickerGoesOntoCanvas() throws Exception {
        RecyclerTabLayout tabs = editor.findViewById(R.id.recycler_tab_layout);
        assertEquals(3, count(tabs));
        RecyclerView grid = page(0).findViewById(R.id.o_page_grid);
        // The single item is the cat.png written in setUp.
        assertEquals(1, count(grid));

        StickerView canvas = editor.findViewById(R.id.sticker_view);
        int stickers = canvas.getStickerCount();
        tapItem(grid, 0);
        // No wait is needed here: the sticker is expected to be added within tapItem's 50 ms idle.
        assertEquals(stickers + 1, canvas.getStickerCount());
        DrawableSticker sticker = (DrawableSticker) canvas.getCurrentSticker();
        assertEquals(1, sticker.getKind());
        // (20, 20) is the centre of the 40 by 40 green file, so the sticker shows that file.
        assertEquals(Color.GREEN, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(20, 20));
    }

    @Test
    public void packsNotDownloadedOfferTheirDownload() throws Exception {
        View hearts = page(1);
        RecyclerTabLayout tabs = editor.findViewById(R.id.recycler_tab_layout);
        // The tab indicator follows the pager to position 1.
        assertEquals(1, ((RecyclerTabLayout.Adapter<?>) tabs.getAdapter()).getCurrentIndicatorPosition());
        // A pack that is not downloaded hides its grid and shows the download button instead.
        assertEquals(View.GONE, hearts.findViewById(R.id.o_page_grid).getVisibility());
        Button download = hearts.findViewById(R.id.o_page_button);
        assertEquals(editor.getString(R.string.text_download), download.getText().toString());
        download.performClick();
        waitFor("hearts downloaded", () -> listsStickers(1));

        Button unlock = page(2).findViewById(R.id.o_page_button);
        assertEquals(editor.getString(R.string.unlock), unlock.getText().toString());
        unlock.performClick();
        idle(100);
        // turned while the sheet is up: the system re-creates the editor and the sheet
        editor = controller.recreate().get();
        idle(700);
        // The old activity's views are gone, so the pager is looked up again on the new activity
        // and the panel is reopened.
        pager = editor.findViewById(R.id.sticker_viewpaper);
        waitFor("packs again", () -> pager.getAdapter().getCount() == 3);
        click(editor, R.id.layout_sticker);
        page(2);
        // findFirst().get() throws if no UnlockBottomSheet was restored, which fails the test.
        UnlockBottomSheet sheet = (UnlockBottomSheet) editor.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof UnlockBottomSheet).findFirst().get();
        sheet.getView().findViewById(R.id.button_download_sticker).performClick();
        waitFor("stars downloaded", () -> listsStickers(2));
    }
}
