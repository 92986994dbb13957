/*
 * Checks the overlay panel on a photo background. Setup writes a solid 300 by 400 photo, starts
 * the editor on it, waits until it is shown and the canvas is laid out, and opens the overlay list
 * of three previews. One test compares the blended background with the screen formula and checks
 * that the empty choice restores the original bitmap. The other saves and checks that the stored
 * file is large and still blended.
 */
package com.zaldezo.textonphoto.phototexteditor.ornament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Overlay previews of the captured canvas; a choice is blended onto the background. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest extends EditorCase {

    private static final int PHOTO = Color.rgb(200, 40, 40);
    /** assets overlay/overlay_blue.png is this colour all over */
    private static final int BLUE = Color.rgb(0, 0, 160);

    private MainActivity editor;
    private RecyclerView overlays;

    @Before
    public void openOverlays() throws Exception {
        File photo = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), 300, 400, PHOTO);
        editor = start(new Intent().putExtra("uri", photo.getAbsolutePath()));
        waitFor("photo shown", () -> background(editor) != null
                && editor.findViewById(R.id.sticker_view).getWidth() > 0);
        click(editor, R.id.layout_overlay);
        overlays = editor.findViewById(R.id.list_filter);
        // the empty choice, then overlay_blue and overlay_sun
        waitFor("previews", () -> count(overlays) == 3);
    }

    /** The screen blend, channel by channel: a + b - ab. */
    private static int screen(int colour, int overlay) {
        int[] out = new int[3];
        for (int i = 0; i < 3; i++) {
            // i = 0, 1 and 2 shift by 16, 8 and 0, picking red, green and blue. For PHOTO and BLUE
            // this gives (200, 40, 40 + 160 - 6400 / 255), which is (200, 40, 175) with integer
            // division.
            int a = (colour >> (16 - 8 * i)) & 0xff, b = (overlay >> (16 - 8 * i)) & 0xff;
            out[i] = a + b - a * b / 255;
        }
        return Color.rgb(out[0], out[1], out[2]);
    }

    @Test
    public void chosenOverlayIsBlendedAndEmptyChoiceRemovesIt() throws Exception {
        // Tapping the empty choice first gives the unblended canvas to compare against.
        tapItem(overlays, 0);
        Bitmap canvas = background(editor);
        tapItem(overlays, 1);
        Bitmap blended = background(editor);
        assertEquals(canvas.getWidth(), blended.getWidth());
        // Checks one point near the top-left corner and one near the bottom centre.
        for (int[] p : new int[][]{{2, 2}, {blended.getWidth() / 2, blended.getHeight() - 3}}) {
            int expected = screen(canvas.getPixel(p[0], p[1]), BLUE);
            assertTrue(near(expected, blended.getPixel(p[0], p[1]), 2));
        }
        tapItem(overlays, 0);
        // sameAs compares pixels, so the empty choice must give back exactly the unblended image.
        assertTrue(background(editor).sameAs(canvas));
    }

    @Test
    public void saveBlendsTheOverlayAgainAtFullSize() throws Exception {
        tapItem(overlays, 1);
        click(editor, R.id.btn_filter_layout_back);
        click(editor, R.id.image_save);
        waitFor("saved", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent next = shadowOf(editor).getNextStartedActivity();
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("url"));
        // A width over 1000 shows the save renders at a size well above the 300-pixel photo.
        assertTrue(saved.getWidth() > 1000);
        // Allows 8 per channel here, against 2 on screen, around the expected (200, 40, 175).
        assertTrue(near(screen(PHOTO, BLUE), saved.getPixel(8, 8), 8));
    }
}
