/*
 * Drives EditTextActivity and AddQuoteActivity under Robolectric. The first test edits a quote,
 * takes a random one, clears it, picks a library quote through AddQuoteActivity and saves. The
 * second test runs under a Russian locale, where the library is empty, an empty quote is refused
 * and cancel returns nothing. Activities are started by hand from captured intents, and results
 * are fed back with receiveResult.
 */
package com.zaldezo.textonphoto.phototexteditor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.edittext.AddQuoteActivity;
import com.zaldezo.textonphoto.phototexteditor.edittext.EditTextActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The text editor and the quote library behind its "more quotes". */
@RunWith(RobolectricTestRunner.class)
public class EditTextTest {
    /**
     * The quotes the library is expected to list, in adapter order. Index 1 is the one the first
     * test copies and saves.
     */
    private static final List<String> BUNDLED = Arrays.asList("Where there is love there is life.",
            "Every day is a fresh start.", "Keep your face to the sunshine and you cannot see a shadow.",
            "A friend is someone who knows all about you and still loves you.", "Dream big and dare to fail.");

    @After
    public void stop() {
        GlobalContextExtKt.stopKoin();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass makes any intent explicit for the given type, so either a captured intent or an
        // empty one can start it. setup runs the activity up to resumed.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsTheQuoteTakesRandomAndLibraryQuotesAndSavesIt() {
        EditTextActivity edit = start(EditTextActivity.class, new Intent().putExtra("quote", "Hello"));
        EditText field = edit.findViewById(R.id.edtQuote);
        assertEquals("Hello", field.getText().toString());
        edit.findViewById(R.id.btnRandom).performClick();
        idle();
        // The random button may return any bundled quote, so the test only checks that the quote
        // is one of them.
        assertTrue(BUNDLED.contains(field.getText().toString()));
        edit.findViewById(R.id.layout_clear_all).performClick();
        idle();
        assertEquals("", field.getText().toString());

        edit.findViewById(R.id.btn_more_quotes).performClick();
        idle();
        // Robolectric records the activity start but does not perform it, so the intent is taken
        // here and started by hand.
        ShadowActivity.IntentForResult more = shadowOf(edit).getNextStartedActivityForResult();
        AddQuoteActivity add = start(AddQuoteActivity.class, more.intent);
        RecyclerView library = add.findViewById(R.id.fragment_library);
        assertEquals(BUNDLED.size(), library.getAdapter().getItemCount());
        // Row 1's copy button fills the add screen's quote field with that row's text.
        library.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_copy).performClick();
        idle();
        assertEquals(BUNDLED.get(1), ((EditText) add.findViewById(R.id.txt_quote)).getText().toString());
        add.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Returns the add screen's result to the editor under the same request intent, as the
        // platform would when the add screen finishes.
        shadowOf(edit).receiveResult(more.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(BUNDLED.get(1), field.getText().toString());

        edit.findViewById(R.id.tvSave).performClick();
        idle();
        // 1002 is the result code the editor sends along with the edited text in the edittext
        // extra. TextEditorTest feeds the same pair to MainActivity.
        assertEquals(1002, shadowOf(edit).getResultCode());
        assertEquals(BUNDLED.get(1), shadowOf(edit).getResultIntent().getStringExtra("edittext"));
        assertTrue(edit.isFinishing());
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void libraryIsEmptyInExcludedCountriesEmptyQuoteIsRefusedAndCancelReturnsNothing() {
        AddQuoteActivity add = start(AddQuoteActivity.class, new Intent());
        // Under ru-rRU the library has no rows.
        assertEquals(0, ((RecyclerView) add.findViewById(R.id.fragment_library)).getAdapter().getItemCount());
        add.findViewById(R.id.btn_add).performClick();
        idle();
        // With an empty quote field, the add button only shows the input_null toast and the screen
        // stays open.
        assertEquals(add.getString(R.string.input_null), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        EditTextActivity edit = start(EditTextActivity.class, new Intent().putExtra("quote", "Hello"));
        edit.findViewById(R.id.tvCancel).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }
}
