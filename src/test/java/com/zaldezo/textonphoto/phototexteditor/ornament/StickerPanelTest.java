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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** J14: the sticker panel pages the server's packs (cats downloaded, hearts free, stars locked). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPanelTest {

    private MainActivity editor;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        StubServer.url();
        for (String pack : new String[]{"cats", "hearts", "stars"}) {
            File[] files = new File(AppConstants.STICKER_PATH, pack).listFiles();
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
        }
        Editor.png(new File(AppConstants.STICKER_PATH + "/cats/cat.png"), 40, 40, Color.GREEN);
        editor = Editor.startWithColour();
        pager = editor.findViewById(R.id.sticker_viewpaper);
        Editor.waitFor("packs", () -> pager.getAdapter().getCount() == 3);
        Editor.click(editor, R.id.layout_sticker);
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    private View page(int position) {
        pager.setCurrentItem(position, false);
        Editor.idle(50);
        return pager.findViewWithTag(position);
    }

    @Test
    public void tappedStickerGoesOntoCanvas() throws Exception {
        RecyclerTabLayout tabs = editor.findViewById(R.id.recycler_tab_layout);
        assertEquals(3, Editor.count(tabs));
        RecyclerView grid = page(0).findViewById(R.id.o_page_grid);
        assertEquals(1, Editor.count(grid));

        StickerView canvas = editor.findViewById(R.id.sticker_view);
        int stickers = canvas.getStickerCount();
        Editor.tapItem(grid, 0);
        assertEquals(stickers + 1, canvas.getStickerCount());
        DrawableSticker sticker = (DrawableSticker) canvas.getCurrentSticker();
        assertEquals(1, sticker.getKind());
        assertEquals(Color.GREEN, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(20, 20));
    }

    @Test
    public void packsNotDownloadedOfferTheirDownload() throws Exception {
        View hearts = page(1);
        RecyclerTabLayout tabs = editor.findViewById(R.id.recycler_tab_layout);
        assertEquals(1, ((RecyclerTabLayout.Adapter<?>) tabs.getAdapter()).getCurrentIndicatorPosition());
        assertEquals(View.GONE, hearts.findViewById(R.id.o_page_grid).getVisibility());
        Button download = hearts.findViewById(R.id.o_page_button);
        assertEquals(editor.getString(R.string.text_download), download.getText().toString());
        download.performClick();
        Editor.waitFor("hearts page lists its stickers", () -> {
            View page = pager.findViewWithTag(1);
            return page != null && Editor.count(page.findViewById(R.id.o_page_grid)) > 0;
        });

        Button unlock = page(2).findViewById(R.id.o_page_button);
        assertEquals(editor.getString(R.string.unlock), unlock.getText().toString());
        unlock.performClick();
        Editor.idle(100);
        UnlockBottomSheet sheet = (UnlockBottomSheet) editor.getSupportFragmentManager().getFragments().get(0);
        sheet.getView().findViewById(R.id.button_download_sticker).performClick();
        Editor.waitFor("stars page lists its stickers", () -> {
            View page = pager.findViewWithTag(2);
            return page != null && Editor.count(page.findViewById(R.id.o_page_grid)) > 0;
        });
    }
}
