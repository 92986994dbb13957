/*
 * Runs each ornament type through the editor against the stub server. For lines, borders and
 * typography in turn, it opens the ornament panel and that type's tab, waits for the grid and taps
 * an item. It then checks the new sticker's kind, picks a colour from the colour bar and checks
 * that the sticker is redrawn in it. The colour bar is closed at the end of each round so the next
 * round starts again from the panel.
 */
package com.zaldezo.textonphoto.phototexteditor.ornament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.home.StubServer;
import com.zaldezo.textonphoto.phototexteditor.stickerview.DrawableSticker;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerView;
import com.zaldezo.textonphoto.phototexteditor.util.ColorProvider;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Lines, borders and typography from the server become kind 2/3/4 stickers, tinted by the colour list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrnamentTest extends EditorCase {

    @Test
    public void serverOrnamentsAreAddedAndTinted() throws Exception {
        StubServer.url();
        MainActivity editor = startWithColour();
        StickerView canvas = editor.findViewById(R.id.sticker_view);
        // Each row holds the tab to click, the grid that tab shows and the sticker kind expected.
        // For example, the border tab fills rcv_border and its items become kind 3.
        int[][] kinds = {{R.id.layout_ornament_line, R.id.rcv_line, 2},
                {R.id.layout_ornament_border, R.id.rcv_border, 3}, {R.id.layout_ornament_typo, R.id.rcv_typo, 4}};

        for (int[] kind : kinds) {
            click(editor, R.id.layout_ornament);
            click(editor, kind[0]);
            RecyclerView grid = editor.findViewById(kind[1]);
            // the stub server's JSON lists two items of each kind
            waitFor("server items", () -> count(grid) == 2);
            int stickers = canvas.getStickerCount();
            // Position 1 is the second of the two server items.
            tapItem(grid, 1);
            waitFor("sticker added", () -> canvas.getStickerCount() == stickers + 1);
            // The sticker just added is the current one, so the tint below is checked on it.
            DrawableSticker ornament = (DrawableSticker) canvas.getCurrentSticker();
            assertEquals(kind[2], ornament.getKind());
            assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_ornament_color).getVisibility());

            tapItem(editor.findViewById(R.id.rcv_ornament_color), 2);
            // The colour entry holds a resource id, resolved here to the ARGB value the sticker
            // should carry.
            int tint = editor.getResources().getColor(ColorProvider.getColors().get(2).getIndex());
            assertOnlyColour(ornament, tint);
            click(editor, R.id.img_gone_ornament_color);
        }
    }

    /** Every painted pixel of the sticker's drawable has the tint's colour. */
    private static void assertOnlyColour(DrawableSticker sticker, int tint) {
        // Draws the drawable at its intrinsic size into a fresh ARGB bitmap so every pixel can be
        // read back.
        Bitmap drawn = Bitmap.createBitmap(sticker.getDrawable().getIntrinsicWidth(),
                sticker.getDrawable().getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        sticker.getDrawable().setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        sticker.getDrawable().draw(new Canvas(drawn));
        int painted = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                // Only fully opaque pixels are checked, so transparent background and partly
                // transparent pixels, whose colour mixes with alpha, do not count.
                if (Color.alpha(pixel) == 255) {
                    painted++;
                    assertTrue("pixel " + Integer.toHexString(pixel), near(tint, pixel, 2));
                }
            }
        }
        // Without this check, a drawable that paints nothing would pass the loop.
        assertTrue(painted > 0);
    }
}
