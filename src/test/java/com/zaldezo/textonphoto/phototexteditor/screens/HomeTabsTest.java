package com.zaldezo.textonphoto.phototexteditor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.features.home.MyImagesFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.SettingFragment;
import com.zaldezo.textonphoto.phototexteditor.features.settings.policy.PrivacyPolicyActivity;
import com.zaldezo.textonphoto.phototexteditor.features.share.ShareActivity;
import com.zaldezo.textonphoto.phototexteditor.home.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The My images and Settings tabs of the home screen, opened from its bar. */
public class HomeTabsTest extends VTest {
    private ActivityController<HomeActivity> home;

    private View tab(int barChild, Class<? extends Fragment> page) throws Exception {
        StubServer.url();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.space_navigation)).getChildAt(barChild).performClick();
        idle(0);
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.requireView();
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    @After
    public void closeHome() {
        home.pause().stop().destroy();
    }

    private static View row(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next() {
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void myImagesListsNewestFirstOpensShareAndDeletesAfterAsking() throws Exception {
        savedImage("older.jpg", 1_000_000L);
        File newer = savedImage("newer.jpg", 2_000_000L);
        View page = tab(1, MyImagesFragment.class);
        RecyclerView grid = page.findViewById(R.id.recycle_gallery);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_item).getVisibility());

        row(grid, 0).findViewById(R.id.img_item).performClick();
        Intent open = next();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getPath(), open.getStringExtra("url"));
        idle(0);

        row(grid, 0).findViewById(R.id.img_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(newer.exists());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(newer.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void myImagesShowsTheEmptyStateWhenNothingIsSaved() throws Exception {
        View page = tab(1, MyImagesFragment.class);
        RecyclerView grid = page.findViewById(R.id.recycle_gallery);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_no_item).getVisibility());
    }

    @Test
    public void settingsRowsSendFeedbackAskForAReviewAndShowThePolicy() throws Exception {
        View page = tab(4, SettingFragment.class);
        page.findViewById(R.id.layout_feedback).performClick();
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.get().getString(R.string.email_feedback), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        idle(0);

        // No Play Store here: binding its review service fails, the answer the review request gets.
        shadowOf(home.get().getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        page.findViewById(R.id.layout_rating_us).performClick();
        waitFor(() -> "Thanks for rate and review ^^ ".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.layout_policy).performClick();
        Intent policy = next();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        PrivacyPolicyActivity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals(screen.getString(R.string.v_policy_text), ((TextView) screen.findViewById(R.id.txt_policy)).getText().toString());
        screen.findViewById(R.id.btn_policy_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
