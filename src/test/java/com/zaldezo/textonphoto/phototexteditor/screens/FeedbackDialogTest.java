/*
 * Opens ShareActivity on a just-saved image with its third argument true, finds the answer dialog
 * fragment it shows, and walks the dialog's steps by clicking its views. Each path ends by reading
 * what posted reports for feedback and checking the flags the chosen answers set. The No path also
 * checks a loyalty preference and that the dialog is dismissed; the rate-now path also checks for
 * a thank-you snackbar.
 */
package com.zaldezo.textonphoto.phototexteditor.screens;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.feedback.answer.AnswerDialogFragment;
import com.zaldezo.textonphoto.phototexteditor.features.share.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The feedback dialog as the share screen shows it right after a save. */
public class FeedbackDialogTest extends ScreenTestBase {
    private ShareActivity share;
    private FragmentManager fragments;
    private View view;

    private void open() throws Exception {
        server();
        String path = savedImage("asked.jpg", 1000).getPath();
        share = Robolectric.buildActivity(ShareActivity.class, ShareActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), path, true)).setup().get();
        fragments = share.getSupportFragmentManager();
        // Running queued main-looper work lets the dialog fragment be added before it is looked up
        // by tag.
        idle(0);
        AnswerDialogFragment answer = (AnswerDialogFragment) fragments.findFragmentByTag("answer");
        // The dialog receives the saved image's path under pathImage.
        assertEquals(path, answer.requireArguments().getString("pathImage"));
        view = answer.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.container_step_1).getVisibility());
    }

    private void click(int id, int shows) throws Exception {
        view.findViewById(id).performClick();
        idle(0);
        // A shows value of 0 means the click has no view to check.
        if (shows != 0) assertEquals(View.VISIBLE, view.findViewById(shows).getVisibility());
    }

    @Test
    public void noComplaintsAndSubmitPushTheFeedback() throws Exception {
        open();
        click(R.id.actionNo, R.id.container_feedback);
        assertEquals(View.GONE, view.findViewById(R.id.container_step_1).getVisibility());
        ((CompoundButton) view.findViewById(R.id.issue_ads)).setChecked(true);
        ((CompoundButton) view.findViewById(R.id.issue_Other)).setChecked(true);
        // Checking Other reveals its text field, whose text is sent as complainOtherContent.
        assertEquals(View.VISIBLE, view.findViewById(R.id.issue_other_content).getVisibility());
        ((EditText) view.findViewById(R.id.issue_other_content)).setText("too slow");
        click(R.id.actionSubmit, 0);

        JsonObject feedback = posted("feedback");
        assertTrue(feedback.get("unsatisfied").getAsBoolean());
        assertTrue(feedback.get("complainTooManyAds").getAsBoolean());
        // Not-easy-to-use was left unchecked, so it is sent as false.
        assertFalse(feedback.get("complainNotEasyToUse").getAsBoolean());
        assertEquals("too slow", feedback.get("complainOtherContent").getAsString());
        // The test polls until LoyaltyManager_feedBack turns true, then checks that the dialog is
        // gone.
        waitFor(() -> loyaltyPrefs().getBoolean("LoyaltyManager_feedBack", false));
        assertNull(fragments.findFragmentByTag("answer"));
    }

    @Test
    public void yesThenLaterPushesARateLater() throws Exception {
        open();
        click(R.id.actionYes, R.id.container_step_yes);
        click(R.id.actionLater, 0);
        JsonObject feedback = posted("feedback");
        assertTrue(feedback.get("satisfied").getAsBoolean());
        // Later records rateLater and leaves rateToGooglePlay false.
        assertTrue(feedback.get("rateLater").getAsBoolean());
        assertFalse(feedback.get("rateToGooglePlay").getAsBoolean());
    }

    @Test
    public void yesThenRateNowAsksForAReviewThenPushesARateToGooglePlay() throws Exception {
        open();
        click(R.id.actionYes, R.id.container_step_yes);
        click(R.id.actionGoFeedback, 0);
        JsonObject feedback = posted("feedback");
        assertTrue(feedback.get("satisfied").getAsBoolean());
        assertTrue(feedback.get("rateToGooglePlay").getAsBoolean());
        // The test waits until the snackbar's text view exists before reading its text.
        waitFor(() -> share.findViewById(R.id.snackbar_text) != null);
        assertEquals(share.getString(R.string.thank_yout_review), ((TextView) share.findViewById(R.id.snackbar_text)).getText().toString());
    }
}
