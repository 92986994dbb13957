package com.zaldezo.textonphoto.phototexteditor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.finish.FinishActivity;
import com.zaldezo.textonphoto.phototexteditor.features.finishing.FinishingAppActivity;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.features.saved.SavedActivity;
import com.zaldezo.textonphoto.phototexteditor.features.settings.SettingsActivity;
import com.zaldezo.textonphoto.phototexteditor.features.share.ShareActivity;
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class OtherScreensTest extends VTest {
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        idle(0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void savedGalleryOpensShareAndGoesBack() throws Exception {
        savedImage("old.jpg", 1_000_000L);
        File newer = savedImage("new.jpg", 2_000_000L);
        SavedActivity saved = open(SavedActivity.class, null);
        RecyclerView grid = saved.findViewById(R.id.recycle_gallery);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1600);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_item).performClick();
        Intent share = shadowOf(saved).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newer.getPath(), share.getStringExtra("url"));
        idle(0);
        click(saved, R.id.img_vip);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        click(saved, R.id.img_back);
        assertTrue(saved.isFinishing());
    }

    @Test
    public void finishScreenCreatesNewOpensMyImagesOrHome() throws Exception {
        Intent create = click(open(FinishActivity.class, null), R.id.layout_create_new);
        assertEquals(TemplateActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("NAME_EXTRA_IS_TEMPLATE", false));
        Intent mine = click(open(FinishActivity.class, null), R.id.layout_user_image);
        assertEquals(HomeActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("EXTRA_PAGE", 0));
        Intent home = click(open(FinishActivity.class, null), R.id.txtHome);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        FinishActivity back = open(FinishActivity.class, null);
        click(back, R.id.btnBack);
        assertTrue(back.isFinishing());
    }

    @Test
    public void finishingAppClosesAfterThreeSeconds() throws Exception {
        FinishingAppActivity finishing = open(FinishingAppActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(!ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(finishing.isFinishing());
    }

    @Test
    public void settingsScreenRowsDoWhatTheySay() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, null);
        click(settings, R.id.layout_vip_pro);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertTrue(click(settings, R.id.ln_check_update).getData().toString().endsWith("id=" + settings.getPackageName()));
        assertEquals(Intent.ACTION_CHOOSER, click(settings, R.id.ln_report_bug).getAction());
        assertEquals(Intent.ACTION_VIEW, click(settings, R.id.ln_policy).getAction());
        click(settings, R.id.btn_close);
        assertTrue(settings.isFinishing());
    }
}
