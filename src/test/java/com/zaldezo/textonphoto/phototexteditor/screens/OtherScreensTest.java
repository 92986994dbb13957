/*
 * Exercises single screens one at a time. open builds and sets up an activity with no extras.
 * click taps a view, runs queued main-looper work and returns the next activity the screen
 * started, or null. target names the class an intent points at. The tests cover the preview size
 * choice, the saved gallery, the finish screen's three exits, the timed finishing screen, the
 * settings rows, and the quote library handing a quote to AddQuoteActivity.
 */
package com.zaldezo.textonphoto.phototexteditor.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.edittext.AddQuoteActivity;
import com.zaldezo.textonphoto.phototexteditor.features.finish.FinishActivity;
import com.zaldezo.textonphoto.phototexteditor.features.finishing.FinishingAppActivity;
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity;
import com.zaldezo.textonphoto.phototexteditor.features.home.LibraryFragment;
import com.zaldezo.textonphoto.phototexteditor.features.preview.PreviewActivity;
import com.zaldezo.textonphoto.phototexteditor.features.saved.SavedActivity;
import com.zaldezo.textonphoto.phototexteditor.features.settings.SettingsActivity;
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class OtherScreensTest extends ScreenTestBase {
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static Intent click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        idle(0);
        // Returns and removes the oldest started intent not yet read.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The editor's own save, preview result and share chain: editor/TextEditorTest. */
    @Test
    public void previewSizeChoiceReturnsItsIndexToTheEditor() throws Exception {
        // SELECT_RESOLUTION 2 preselects the 720 option, as the assertion below checks.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, new Intent()
                .putExtra("url", savedImage("shown.jpg", 1000).getPath()).putExtra("SELECT_RESOLUTION", 2)).setup().get();
        click(preview, R.id.btn_preview_size);
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertEquals(R.id.radio_size_720, ((RadioGroup) sizes.findViewById(R.id.group_size)).getCheckedRadioButtonId());
        ((RadioButton) sizes.findViewById(R.id.radio_size_1080)).setChecked(true);
        sizes.findViewById(R.id.btn_size_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Choosing 1080 returns 3, so 720 sits at index 2 and 1080 at index 3.
        assertEquals(3, shadowOf(preview).getResultIntent().getIntExtra(PreviewActivity.EXTRA_IMAGE_SAVE_SIZE, 0));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void savedGalleryListsTheImagesWithVipAndBack() throws Exception {
        savedImage("one.jpg", 1000);
        SavedActivity saved = open(SavedActivity.class);
        RecyclerView grid = saved.findViewById(R.id.recycle_gallery);
        // Polls until the adapter is set and lists the one image written above.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        click(saved, R.id.img_vip);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        click(saved, R.id.img_back);
        assertTrue(saved.isFinishing());
    }

    @Test
    public void finishScreenCreatesNewOpensMyImagesOrHome() throws Exception {
        // Each exit opens a fresh FinishActivity, so the intent read comes from that screen alone.
        Intent create = click(open(FinishActivity.class), R.id.layout_create_new);
        assertEquals(TemplateActivity.class.getName(), target(create));
        // Create new goes to TemplateActivity with NAME_EXTRA_IS_TEMPLATE set to true.
        assertTrue(create.getBooleanExtra("NAME_EXTRA_IS_TEMPLATE", false));
        assertEquals(SavedActivity.class.getName(), target(click(open(FinishActivity.class), R.id.layout_user_image)));
        assertEquals(HomeActivity.class.getName(), target(click(open(FinishActivity.class), R.id.txtHome)));
        FinishActivity back = open(FinishActivity.class);
        click(back, R.id.btnBack);
        assertTrue(back.isFinishing());
    }

    @Test
    public void finishingAppClosesAfterThreeSeconds() {
        FinishingAppActivity finishing = open(FinishingAppActivity.class);
        // At 2.5 s of looper time the process is still alive. Another 1 s, 3.5 s in all, kills it,
        // so the timer fires between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(finishing.isFinishing());
    }

    @Test
    public void settingsScreenRowsDoWhatTheySay() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.layout_vip_pro);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        // The update row's data ends with id= followed by this app's package name.
        assertTrue(click(settings, R.id.ln_check_update).getDataString().endsWith("id=" + settings.getPackageName()));
        // Report bug starts a chooser, while the policy row starts a plain view intent.
        assertEquals(Intent.ACTION_CHOOSER, click(settings, R.id.ln_report_bug).getAction());
        assertEquals(Intent.ACTION_VIEW, click(settings, R.id.ln_policy).getAction());
        click(settings, R.id.btn_close);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void homeQuoteLibraryHandsTheTappedQuoteToItsScreen() throws Exception {
        AddQuoteActivity add = open(AddQuoteActivity.class);
        LibraryFragment library = new LibraryFragment();
        // commitNow attaches the fragment at once, so requireView works on the next line.
        add.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        RecyclerView list = library.requireView().findViewById(R.id.list_quote);
        // Measured and laid out by hand at 480 by 2000 so the list binds rows before one is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Row 1 is the second quote. Its copy button is expected to put that row's text into the
        // activity's txt_quote.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.btn_copy).performClick();
        assertEquals(((TextView) row.findViewById(R.id.txt_content)).getText().toString(),
                ((TextView) add.findViewById(R.id.txt_quote)).getText().toString());
    }
}
