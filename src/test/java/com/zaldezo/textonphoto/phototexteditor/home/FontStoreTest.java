/*
 * Checks the Store's font tab against the stub server. It finds the Store fragment after Home has
 * loaded and checks its two tabs, then waits for the font list to fill. It taps Download on the
 * first font and polls the fonts folder and the list until the file is saved and that row shows as
 * downloaded, while the second row stays downloadable.
 */
package com.zaldezo.textonphoto.phototexteditor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.FontFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.features.home.StoreFragment;

import org.junit.Test;

import java.io.File;

public class FontStoreTest extends HomeTestBase {

    @Test
    public void storeTabsListFontsAndDownloadOne() throws Exception {
        HomeActivity home = HomeScreenTest.startHome();
        Fragment store = null;
        // Keeps the last StoreFragment found; if there is none, store stays null and requireView
        // below throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) store = f;
        }
        TabLayout tabs = store.requireView().findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals(home.getString(R.string.text_stickers), tabs.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.text_fonts), tabs.getTabAt(1).getText().toString());

        RecyclerView fonts = FontFragment.Companion.getInstance().requireView().findViewById(R.id.recycle_store_font);
        // The list fills asynchronously from the server, so the count is polled rather than read
        // once.
        waitFor(() -> fonts.getAdapter().getItemCount() == 2);
        View row = row(fonts, 0);
        assertEquals("DejaVuSansMono", ((TextView) row.findViewById(R.id.text_font_name)).getText().toString());
        TextView button = row.findViewById(R.id.text_font_download);
        assertEquals(home.getString(R.string.text_download), button.getText().toString());
        button.performClick();
        // Saved where the editor lists the user fonts.
        File font = new File(AppConstants.FONTS_FOLDER, "DejaVuSansMono.ttf");
        // Polls the file size, not its existence, so the test waits until more than 100,000 bytes
        // have been written.
        waitFor(() -> font.length() > 100_000);
        // Each check lays the list out again and looks the row up afresh, since after the update
        // the position may be bound to another view.
        waitFor(() -> !laidOut(fonts, 0).findViewById(R.id.text_font_download).isEnabled());
        assertEquals(home.getString(R.string.font_downloaded),
                ((TextView) laidOut(fonts, 0).findViewById(R.id.text_font_download)).getText().toString());
        // Only the tapped font changes: the second row stays enabled and its file is never
        // written.
        assertTrue(laidOut(fonts, 1).findViewById(R.id.text_font_download).isEnabled());
        assertFalse(new File(AppConstants.FONTS_FOLDER, "DejaVuSansMonoOblique.ttf").exists());
    }
}
