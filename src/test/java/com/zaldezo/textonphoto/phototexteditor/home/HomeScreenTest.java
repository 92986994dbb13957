/*
 * Drives the Home screen through its bottom bar and the Home tab's buttons. startHome, which the
 * other tests share, launches HomeActivity and waits until the sticker packs from the stub server
 * fill the Home list. The tests then tap views and read what the Robolectric shadow recorded as
 * started, so each assertStarted call consumes intents from that queue in order.
 */
package com.zaldezo.textonphoto.phototexteditor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.MyImagesFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.SettingFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.StickerFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.StoreFragment;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity;

import org.junit.Test;

import java.io.FileOutputStream;

public class HomeScreenTest extends HomeTestBase {

    static HomeActivity startHome() throws InterruptedException {
        HomeActivity home = launch(HomeActivity.class, null);
        // A filled Home list shows that the first fetch is done; the stub data holds three packs.
        RecyclerView packs = HomeFragment.Companion.getInstance().requireView().findViewById(R.id.recycle_store_sticker);
        // The adapter is checked for null first, because it may not be attached until the fetch
        // answers.
        waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 3);
        return home;
    }

    @Test
    public void barSwitchesPagesAndCentreOpensTemplates() throws Exception {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The pager's pages must stay in this order, since the bar taps below are checked against
        // page indices.
        Class<?>[] pages = {HomeFragment.class, MyImagesFragment.class, StoreFragment.class, SettingFragment.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(pages[i], ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        // The bar holds Home, My images, the centre button, Store, Settings.
        ViewGroup bar = home.findViewById(R.id.space_navigation);
        bar.getChildAt(3).performClick();
        // Bar index 3 lands on page 2 because the centre button at index 2 has no page: indices 0,
        // 1, 3 and 4 map to pages 0, 1, 2 and 3.
        assertEquals(2, pager.getCurrentItem());
        // The packs fetched once are handed to the Store's sticker tab too.
        waitFor(() -> StickerFragment.Companion.getInstance().getView() != null);
        RecyclerView storePacks = StickerFragment.Companion.getInstance().requireView().findViewById(R.id.recycle_store_sticker);
        waitFor(() -> storePacks.getAdapter().getItemCount() == 3);
        bar.getChildAt(4).performClick();
        assertEquals(3, pager.getCurrentItem());
        bar.getChildAt(2).performClick();
        assertStarted(home, TemplateActivity.class, null);
        // With no page to go back to, Back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTabButtons() throws Exception {
        HomeActivity home = startHome();
        View tab = HomeFragment.Companion.getInstance().requireView();
        // One-slot array that assertStarted fills with the matching intent, so its extras can be
        // read.
        Intent[] started = new Intent[1];

        // Camera: the photo is written where the intent says, cropped, then edited.
        tab.findViewById(R.id.relative_camera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a real 40x30 JPEG to the path named by EXTRA_OUTPUT, so the crop step has a
        // decodable file to read.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        crop(home);
        assertStarted(home, MainActivity.class, started);
        // The editor gets the cropped image as a file URI string in "uri"; a non-empty file shows
        // that the crop wrote output.
        assertTrue(new java.io.File(Uri.parse(started[0].getStringExtra("uri")).getPath()).length() > 0);

        tab.findViewById(R.id.relative_create).performClick();
        assertStarted(home, TemplateActivity.class, started);
        assertTrue(started[0].getBooleanExtra(TemplateActivity.NAME_EXTRA_IS_TEMPLATE, false));
        tab.findViewById(R.id.image_share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());

        // With no ad loaded, the ad view ends up hidden; waiting here lets that settle before the
        // Store link is tapped.
        waitFor(() -> tab.findViewById(R.id.native_ad).getVisibility() == View.GONE); // no ad
        // The Store link switches the pager to page 2, as the bar's Store button does.
        tab.findViewById(R.id.text_store).performClick();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
