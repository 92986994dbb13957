/*
 * Starts MainActivity with the extras other screens send it (a background colour, a photo uri or a
 * template path). It then drives the sticker canvas with synthetic touches, clicks and seek bar
 * moves under native graphics. Each check reads back real output: captured canvas bitmaps, sticker
 * bounds and sizes, saved files decoded from disk and the intents the editor starts. Helpers
 * advance the main looper by virtual time; waitFor also sleeps, for work done off the main thread.
 */
package com.zaldezo.textonphoto.phototexteditor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.edittext.EditTextActivity;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.features.preview.PreviewActivity;
import com.zaldezo.textonphoto.phototexteditor.features.share.ShareActivity;
import com.zaldezo.textonphoto.phototexteditor.home.StubServer;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerView;
import com.zaldezo.textonphoto.phototexteditor.stickerview.TextSticker;
import com.zaldezo.textonphoto.phototexteditor.util.ColorProvider;
import com.zaldezo.textonphoto.phototexteditor.util.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The editor's canvas, text and save jobs, driven from MainActivity's own intent extras. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest {
    private MainActivity editor;
    private StickerView canvas;
    /**
     * Event time for synthetic MotionEvents. It only grows, except for the step back in
     * doubleTapText, so each gesture is seen later than the last.
     */
    private long time;

    @Before
    public void start() throws Exception {
        StubServer.url();
        // Static flags can carry over from an earlier test in the same process. Setting them to
        // true makes the first bold, italic and upper-case taps each apply their style.
        ColorProvider.textBold = ColorProvider.textItalic = ColorProvider.textUpperCase = true;
        // Copies a bundled serif font into the user fonts folder, so the style list has a user
        // font at position 0 for the text control test to tap.
        File userFont = new File(AppConstants.FONTS_FOLDER, "UserSerif.ttf");
        userFont.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ColorProvider.fontPaths[1])) {
            Files.copy(in, userFont.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("color_background", R.color.c_blue);
        editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(700);
        canvas = editor.findViewById(R.id.sticker_view);
    }

    @After
    public void stop() {
        GlobalContextExtKt.stopKoin();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms virtual and 10 ms real time, about 10 s of wall time,
        // because results from background threads need real time to arrive.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private void click(int id) {
        // performClick returns true only when a click listener is set, so this also checks that
        // the control is wired.
        assertTrue(editor.findViewById(id).performClick());
        idle(300);
    }

    private TextSticker text() {
        return (TextSticker) canvas.getCurrentSticker();
    }

    private boolean shown(int id) {
        return editor.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void touch(int action, float x, float y) {
        time += 40;
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    private void tapText() {
        // The 1000 ms jump keeps this tap from reading as the second half of a double tap with the
        // tap before.
        time += 1000;
        PointF centre = text().getCenter();
        touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        touch(MotionEvent.ACTION_UP, centre.x, centre.y);
        idle(300);
    }

    /** Runs the step and checks that the canvas looks different afterwards. */
    private void redraws(String control, Runnable step) {
        // sameAs compares pixels, so any visible change passes, while a step that only changes
        // state fails.
        Bitmap before = canvas.captureBitmap();
        step.run();
        idle(300);
        assertFalse(control, before.sameAs(canvas.captureBitmap()));
    }

    /** True while the saving dialog is up. */
    private static boolean saving() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** True when the latest dialog up is the one asking for the network. */
    private static boolean asksForNetwork() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && !(latest instanceof ProgressDialog) && latest.isShowing();
    }

    private void tapItem(int listId, int position) {
        RecyclerView list = editor.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void slide(int seekBarId, int progress) {
        ((SeekBar) editor.findViewById(seekBarId)).setProgress(progress);
    }

    @Test
    public void canvasShowsTheDefaultTextMovesItAddsTextAndAsksBeforeLeaving() {
        assertEquals(1, canvas.getStickerCount());
        assertEquals(4, canvas.getIcons().size());
        PointF centre = text().getCenter();
        // The default text starts centred on the canvas, to within a pixel.
        assertEquals(canvas.getWidth() / 2f, centre.x, 1);
        assertEquals(canvas.getHeight() / 2f, centre.y, 1);

        touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        touch(MotionEvent.ACTION_MOVE, centre.x + 20, centre.y + 30);
        touch(MotionEvent.ACTION_UP, centre.x + 20, centre.y + 30);
        // A drag of 30 px down moves the sticker's centre down by the same 30 px.
        assertEquals(centre.y + 30, text().getCenter().y, 0.5f);

        tapText();
        assertTrue(shown(R.id.layout_option_text));
        assertFalse(shown(R.id.layout_option_main));
        // Back from the text options returns to the main options instead of leaving the screen.
        editor.onBackPressed();
        idle(300);
        assertTrue(shown(R.id.layout_option_main));

        click(R.id.layout_add_text);
        assertEquals(2, canvas.getStickerCount());

        // With stickers on the canvas, back asks for confirmation, and btnYes finishes the
        // activity.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void doubleTapEditsTheTextAndEveryTextControlRedrawsIt() {
        TextSticker text = text();
        doubleTapText();
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditTextActivity.class.getName(), edit.intent.getComponent().getClassName());
        // An untouched sticker sends its placeholder string as the quote to edit.
        assertEquals(editor.getString(R.string.double_click_to_edit), edit.intent.getStringExtra("quote"));
        int height = text.getHeight();
        // Delivers the editor's save result (code 1002, text in edittext). The two lines make the
        // sticker taller.
        shadowOf(editor).receiveResult(edit.intent, 1002, new Intent().putExtra("edittext", "Short\nA much longer line"));
        assertTrue(text.getHeight() > height);
        assertTrue(shown(R.id.layout_option_text));

        click(R.id.layout_text_style);
        // Position 0 is the user font copied in start. Position 2 is a bundled asset font, and the
        // sticker records it as font index 2.
        redraws("user font", () -> tapItem(R.id.rcv_text_style, 0));
        redraws("asset font", () -> tapItem(R.id.rcv_text_style, 2));
        assertEquals(2, text.getFontIndex());
        click(R.id.layout_text_color);
        redraws("colour", () -> tapItem(R.id.rcv_text_color, 3));
        assertEquals(3, text.getTextColorIndex());
        click(R.id.layout_shadow);
        redraws("shadow", () -> tapItem(R.id.rcv_text_shadow, 2));
        assertEquals(2, text.getShadowIndex());
        click(R.id.layout_neon);
        redraws("neon", () -> tapItem(R.id.rcv_text_neon, 3));
        assertEquals(3, text.getNeonIndex());
        // Position 0 of the neon list is the default entry, the one getShadowColors puts before
        // the palette.
        redraws("default neon", () -> tapItem(R.id.rcv_text_neon, 0));
        click(R.id.layout_text_clor_border);
        redraws("stroke", () -> slide(R.id.skbTextStroke, 50));
        redraws("border colour", () -> tapItem(R.id.rcv_text_borrder_color, 4));
        click(R.id.layout_align);
        redraws("left", () -> click(R.id.layout_align_left));
        redraws("right", () -> click(R.id.layout_align_right));
        click(R.id.layout_textOpacity);
        redraws("opacity", () -> slide(R.id.skbOpacity, 50));
        click(R.id.layout_textSpacing);
        redraws("spacing", () -> slide(R.id.skbTextSpacing, 25));
        float size = text.getTextSize();
        // Raising the size bar to 5 must increase the text size, not just redraw it.
        redraws("size", () -> slide(R.id.skbTextSize, 5));
        assertTrue(text.getTextSize() > size);
        // Each flag was set to true in start, so each of these taps applies its style and changes
        // the picture.
        redraws("bold", () -> click(R.id.layout_text_bold));
        redraws("italic", () -> click(R.id.layout_text_italic));
        redraws("upper case", () -> click(R.id.layout_text_regular));

        editor.onBackPressed();
        idle(300);
        assertTrue(shown(R.id.layout_option_main));
    }

    /**
     * After the first tap, time is 1080 ms past its start. Stepping back 900 ms puts the second
     * down at +1220, 140 ms after the first up at +1080 instead of 1040 ms after it.
     */
    private void doubleTapText() {
        tapText();
        time -= 900;
        tapText();
    }

    @Test
    public void caseEditAndABrokenUserFontKeepTheStickersOwnText() throws Exception {
        TextSticker text = text();
        doubleTapText();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 1002,
                new Intent().putExtra("edittext", "Mine"));
        Bundle colour = new Bundle();
        colour.putString("key_type", "color");
        colour.putInt("color_background", R.color.c_red);
        // A colour template bundle delivered as a result changes the background to red; the
        // sticker must keep its text.
        editor.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("bundle_template", colour));
        idle(700);
        int width = text.getWidth();
        click(R.id.layout_text_regular);
        // Upper case widens the sticker, but its stored text stays Mine, so the case is applied
        // when drawing.
        assertEquals("Mine", text.getText());
        assertTrue(text.getWidth() > width);
        click(R.id.layout_text_regular);
        // A second tap restores the exact width.
        assertEquals(width, text.getWidth());
        doubleTapText();
        assertEquals("Mine", shadowOf(editor).getNextStartedActivityForResult().intent.getStringExtra("quote"));

        File broken = new File(AppConstants.FONTS_FOLDER, "Broken.ttf");
        // Three bytes that no font loader can read, placed among the user fonts.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        try {
            // A new editor with the same intent reads the fonts folder again and now lists the
            // broken file too. The test passes if tapping both user fonts throws nothing.
            editor = Robolectric.buildActivity(MainActivity.class, editor.getIntent()).setup().get();
            idle(700);
            canvas = editor.findViewById(R.id.sticker_view);
            tapText();
            click(R.id.layout_text_style);
            tapItem(R.id.rcv_text_style, 0); // the two user fonts, one of them broken
            idle(300);
            tapItem(R.id.rcv_text_style, 1);
        } finally {
            broken.delete();
        }
    }

    private static int width(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixels are decoded; outWidth stays -1 when the file is not
        // an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth;
    }

    @Test
    public void saveWritesTheChosenWidthIntoPicturesAndScalesBack() throws Exception {
        File folder = new File(ViewUtils.getSavePath(editor, "TextOnPhoto"));
        RectF bounds = text().getBounds();
        click(R.id.image_save);
        waitFor("preview opened", () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult preview = shadowOf(editor).getNextStartedActivityForResult();
        // The start for result is also queued as a plain started activity. Taking it here means
        // the later peek finds only the share screen.
        shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        String path = preview.intent.getStringExtra("url");
        assertEquals(folder, new File(path).getParentFile());
        assertEquals(1920, width(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        int corner = saved.getPixel(3, 3);
        // The corner shows the background: mostly blue with little red, matching the c_blue extra.
        assertTrue(Color.blue(corner) > 0xE0 && Color.red(corner) < 0x50);
        RectF back = text().getBounds();
        // The left and bottom bounds match those from before the save, so the text came back to
        // its on-screen scale.
        assertEquals(bounds.left, back.left, 0.01f);
        assertEquals(bounds.bottom, back.bottom, 0.01f);
        assertTrue(shown(R.id.layout_option_main));
        assertFalse(saving());
        idle(300);
        assertTrue(shown(R.id.sticker_view));

        // Choosing size 1 in the preview makes a new 480 px wide file for sharing, separate from
        // the first save.
        shadowOf(editor).receiveResult(preview.intent, Activity.RESULT_OK, new Intent().putExtra("extra_image_save_size", 1));
        waitFor("share opened", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertNotEquals(path, share.getStringExtra("url"));
        assertEquals(480, width(share.getStringExtra("url")));
    }

    @Test
    public void savingOverAPhotoReloadsItAtTheChosenWidth() throws Exception {
        File photo = new File(editor.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = Robolectric.buildActivity(MainActivity.class, new Intent(editor, MainActivity.class)
                .putExtra("uri", Uri.fromFile(photo).toString())).setup().get();
        idle(700);
        click(R.id.image_save);
        waitFor("preview opened", () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        String path = shadowOf(editor).getNextStartedActivityForResult().intent.getStringExtra("url");
        // The 400 px photo ends up in a 1920 px file with a red corner, so it was drawn at the
        // chosen width.
        assertEquals(1920, width(path));
        int corner = BitmapFactory.decodeFile(path).getPixel(3, 3);
        assertTrue(Color.red(corner) > 0xE0 && Color.blue(corner) < 0x40);
        assertFalse(saving());
    }

    @Test
    public void offlineTemplateAsksForTheNetworkAndAFailedSavePutsTheEditorBack() throws Exception {
        byte[] png = Files.readAllBytes(new File("stubs/server/data/textOnPhoto/template/plain_blue.png").toPath());
        MockWebServer cdn = new MockWebServer();
        cdn.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Serves the template image for any .png path and a 404 for everything else.
                return request.getPath().endsWith(".png") ? new MockResponse().setBody(new Buffer().write(png)) : new MockResponse().setResponseCode(404);
            }
        });
        // The old server property is kept and put back in finally, so later tests see the original
        // address.
        String served = System.getProperty(AppConstants.SERVER_PROPERTY);
        System.setProperty(AppConstants.SERVER_PROPERTY, cdn.url("/").toString().replaceAll("/$", ""));
        try {
            Intent template = new Intent(editor, MainActivity.class).putExtra("template", "template/plain_blue.png");
            editor = Robolectric.buildActivity(MainActivity.class, template).setup().get();
            canvas = editor.findViewById(R.id.sticker_view);
            waitFor("template shown", () -> canvas.getStickerCount() == 1);
            // Shut down after the template has loaded, so the save that follows finds no server.
            cdn.shutdown();
            RectF bounds = text().getBounds();
            click(R.id.image_save);
            waitFor("network asked for", TextEditorTest::asksForNetwork);
            idle(300);
            // A failed save leaves the text's bounds, the canvas and the main options as they
            // were, with no preview shown and the background still drawn.
            assertEquals(bounds.right, text().getBounds().right, 0.01f);
            assertTrue(shown(R.id.sticker_view) && shown(R.id.layout_option_main) && !shown(R.id.img_preview));
            assertFalse(saving());
            assertTrue(((android.widget.ImageView) editor.findViewById(R.id.img_background_photo)).getDrawable() != null);

            ShadowDialog.getLatestDialog().dismiss();
            // With the server gone, opening the template again asks for the network right at
            // start.
            editor = Robolectric.buildActivity(MainActivity.class, template).setup().get();
            waitFor("network asked for at start", TextEditorTest::asksForNetwork);
        } finally {
            System.setProperty(AppConstants.SERVER_PROPERTY, served);
        }
    }
}
