/*
 * Opens HomeActivity against the stub server, clicks one bar item of the bottom navigation, and
 * keeps the root view of the fragment whose class name matches. It then exercises the My images
 * and Settings tabs. Grids are measured and laid out by hand at 480 by 2000 before their holders
 * are read, and next consumes the activity intents the home screen starts, in order. The activity
 * is paused, stopped and destroyed after every test.
 */
package com.zaldezo.textonphoto.phototexteditor.screens;

import static org.junit.Assert.*;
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

/** The My images (bar item 1) and Settings (bar item 4) tabs of the home screen. */
public class HomeTabsTest extends ScreenTestBase {
    private ActivityController<HomeActivity> home;
    private View page;

    private void tab(int barItem, String fragment) throws Exception {
        StubServer.url();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.space_navigation)).getChildAt(barItem).performClick();
        idle(0);
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            // Matches by simple class name; if no fragment matches, page stays null.
            if (f.getClass().getSimpleName().equals(fragment)) page = f.requireView();
        }
    }

    @After
    public void closeHome() {
        home.pause().stop().destroy();
    }

    private View item(RecyclerView grid, int position, int id) throws Exception {
        idle(0);
        // Exact specs give the list a size so it creates and binds holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started activities in order.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void myImagesListsNewestFirstOpensShareAndDeletesAfterAsking() throws Exception {
        // The second argument sets how new each image is. rest holds the three older images newest
        // first, the order expected after the delete.
        String[] rest = {savedImage("c.jpg", 1_500_000L).getPath(), savedImage("b.jpg", 1_000_000L).getPath(),
                savedImage("a.jpg", 500_000L).getPath()};
        // Created after the others but with the largest value, so this file is expected at
        // position 0 of the grid.
        File newer = savedImage("newer.jpg", 2_000_000L);
        tab(1, "MyImagesFragment");
        RecyclerView grid = page.findViewById(R.id.recycle_gallery);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_item).getVisibility());

        item(grid, 0, R.id.img_item).performClick();
        Intent open = next();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getPath(), open.getStringExtra("url"));

        item(grid, 0, R.id.img_delete).performClick();
        // The delete tap only asks; the file stays until the dialog's positive button is pressed.
        assertTrue(newer.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(newer.exists());
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) { // still newest first
            item(grid, i, R.id.img_item).performClick();
            assertEquals(rest[i], next().getStringExtra("url"));
        }
    }

    @Test
    public void myImagesShowsTheEmptyStateThenAnImageSavedWhileHomeWasAway() throws Exception {
        tab(1, "MyImagesFragment");
        RecyclerView grid = page.findViewById(R.id.recycle_gallery);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_no_item).getVisibility());

        // The image is saved while home is stopped. Coming back through restart, start and resume
        // is expected to reload the list to one item.
        home.pause().stop();
        savedImage("saved.jpg", 2_000_000L);
        home.restart().start().resume();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_item).getVisibility());
    }

    @Test
    public void settingsRowsSendFeedbackAskForAReviewAndShowThePolicy() throws Exception {
        tab(4, "SettingFragment");
        page.findViewById(R.id.layout_feedback).performClick();
        // The feedback row starts a chooser. The mail intent sits inside it under EXTRA_INTENT,
        // with email_feedback as its first address.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.get().getString(R.string.email_feedback), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        idle(0);

        page.findViewById(R.id.layout_rating_us).performClick();
        // The rating row ends with a toast of that exact text, which the test polls for.
        waitFor(() -> "Thanks for rate and review ^^ ".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.layout_policy).performClick();
        Intent intent = next();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // The policy screen is built from the intent the row started, as the system would build
        // it.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals(policy.getString(R.string.v_policy_text), ((TextView) policy.findViewById(R.id.txt_policy)).getText().toString());
        policy.findViewById(R.id.btn_policy_back).performClick();
        // The back button finishes the policy screen.
        assertTrue(policy.isFinishing());
    }
}
