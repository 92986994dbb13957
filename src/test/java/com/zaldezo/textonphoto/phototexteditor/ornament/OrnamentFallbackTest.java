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
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;

/**
 * When the ornament requests fail, the grids list the bundled assets and a tap still adds the
 * ornament. The extra instrumented package gives this class its own sandbox, so ApiClient is built
 * here against an address where nothing listens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.zaldezo.textonphoto.phototexteditor.network")
public class OrnamentFallbackTest {

    private String server;

    @Before
    public void pointAtNothing() throws Exception {
        server = System.getProperty(AppConstants.SERVER_PROPERTY);
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(AppConstants.SERVER_PROPERTY, "http://localhost:" + port);
    }

    @After
    public void tearDown() {
        if (server == null) {
            System.clearProperty(AppConstants.SERVER_PROPERTY);
        } else {
            System.setProperty(AppConstants.SERVER_PROPERTY, server);
        }
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void failedRequestsFallBackToAssets() throws Exception {
        MainActivity editor = Editor.startWithColour();
        RecyclerView borders = editor.findViewById(R.id.rcv_border);
        RecyclerView lines = editor.findViewById(R.id.rcv_line);
        RecyclerView typos = editor.findViewById(R.id.rcv_typo);
        // assets border/ and typography/ hold two images each; lines fall back to typography/
        Editor.waitFor("asset grids", () -> Editor.count(borders) == 2 && Editor.count(lines) == 2
                && Editor.count(typos) == 2);

        Editor.click(editor, R.id.layout_ornament);
        Editor.click(editor, R.id.layout_ornament_border);
        StickerView canvas = editor.findViewById(R.id.sticker_view);
        int stickers = canvas.getStickerCount();
        Editor.tapItem(borders, 0);
        Editor.waitFor("border added", () -> canvas.getStickerCount() == stickers + 1);
        assertEquals(3, ((DrawableSticker) canvas.getCurrentSticker()).getKind());
    }
}
