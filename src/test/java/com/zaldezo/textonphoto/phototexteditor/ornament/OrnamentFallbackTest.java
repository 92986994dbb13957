/*
 * Checks that the editor falls back to its bundled assets when ornament requests cannot connect.
 * Before each test the server property is pointed at a free local port where nothing listens;
 * afterwards the earlier value is restored, or cleared if there was none.
 */
package com.zaldezo.textonphoto.phototexteditor.ornament;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity;
import com.zaldezo.textonphoto.phototexteditor.stickerview.DrawableSticker;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;

/**
 * When the ornament requests fail, the grids list the bundled assets and a tap still adds the
 * ornament. The extra instrumented package gives this class its own sandbox, so ApiClient is built
 * here against an address where nothing listens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.zaldezo.textonphoto.phototexteditor.network")
public class OrnamentFallbackTest extends EditorCase {

    private String server;

    @Before
    public void pointAtNothing() throws Exception {
        // The old value is kept for restoreServer. Null means the property was unset, and
        // restoreServer then clears it.
        server = System.getProperty(AppConstants.SERVER_PROPERTY);
        // Port 0 lets the system pick a free port. The socket closes at the end of the block, so
        // connections to that address are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(AppConstants.SERVER_PROPERTY, "http://localhost:" + closed.getLocalPort());
        }
    }

    @After
    public void restoreServer() {
        if (server == null) {
            System.clearProperty(AppConstants.SERVER_PROPERTY);
        } else {
            System.setProperty(AppConstants.SERVER_PROPERTY, server);
        }
    }

    @Test
    public void failedRequestsFallBackToAssets() throws Exception {
        MainActivity editor = startWithColour();
        RecyclerView borders = editor.findViewById(R.id.rcv_border);
        RecyclerView lines = editor.findViewById(R.id.rcv_line);
        RecyclerView typos = editor.findViewById(R.id.rcv_typo);
        // assets border/ and typography/ hold two images each, line/ one
        waitFor("asset grids", () -> count(borders) == 2 && count(lines) == 1
                && count(typos) == 2);

        // Opens the ornament panel and then its border tab before the tap, the same path a user
        // takes.
        click(editor, R.id.layout_ornament);
        click(editor, R.id.layout_ornament_border);
        StickerView canvas = editor.findViewById(R.id.sticker_view);
        // The count taken before the tap lets the wait below detect exactly one new sticker.
        int stickers = canvas.getStickerCount();
        tapItem(borders, 0);
        waitFor("border added", () -> canvas.getStickerCount() == stickers + 1);
        // Kind 3 is the border kind, the same number OrnamentTest expects for borders from the
        // server.
        assertEquals(3, ((DrawableSticker) canvas.getCurrentSticker()).getKind());
    }
}
