/*
 * Shared scaffolding for the Robolectric screen and service tests. It starts a MockWebServer
 * lazily and points the app at it through a system property, and reads back the next posted JSON
 * body. It also runs the main looper until a condition holds and writes small JPEGs into the
 * pictures folder. server() must run before posted(), because posted reads the field that server()
 * fills. tearDownBase drains the looper, shuts the server down, puts back the earlier property
 * value and stops Koin, so the next test starts a fresh container.
 */
package com.zaldezo.textonphoto.phototexteditor.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldezo.textonphoto.phototexteditor.AppConstants;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;

/** Base of the screens and services tests: a loyalty server, the saved-images folder, waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    /**
     * Created on the first server() call. It stays null in tests that never use the network, and
     * teardown then skips the shutdown.
     */
    private MockWebServer server;
    /**
     * The property value seen before this test replaced it. Null means it was unset, so teardown
     * clears the property instead of setting it.
     */
    private String oldServer;

    /** A MockWebServer (answering 200 unless told otherwise) behind AppConstants.serverUrl. */
    protected MockWebServer server() throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.start();
            ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse());
            oldServer = System.getProperty(AppConstants.SERVER_PROPERTY);
            System.setProperty(AppConstants.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /** The next request the server got, as JSON; its path must be the given one. */
    protected JsonObject posted(String path) throws Exception {
        // getRequestCount counts every request ever received, so this wait only matters for the
        // first call. Later calls pass at once and rely on takeRequest's 5-second timeout.
        waitFor(() -> server.getRequestCount() > 0);
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        org.junit.Assert.assertEquals("/loyalty/api/v1/" + path + "/push", request.getPath());
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    @After
    public void tearDownBase() throws Exception {
        idle(0); // lets ButterKnife's click debouncer enable clicks again before the looper is reset
        if (server != null) {
            server.shutdown();
            if (oldServer == null) System.clearProperty(AppConstants.SERVER_PROPERTY);
            else System.setProperty(AppConstants.SERVER_PROPERTY, oldServer);
        }
        // Stops the Koin container started by the application, so the next test's Application can
        // start its own.
        GlobalContext.INSTANCE.stop();
    }

    protected static void idle(long millis) throws InterruptedException {
        // Runs every task already queued on the paused main looper, then sleeps in real time so
        // background threads can make progress.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds, with the condition rechecked before each
        // round. The idle after the loop runs tasks posted during the last sleep before the final
        // check.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) idle(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static SharedPreferences loyaltyPrefs() {
        // Mode 0 is MODE_PRIVATE. The loyalty tests read their keys from this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("deviceinfomanager", 0);
    }

    /** A small JPEG in Pictures/TextOnPhoto, where the editor saves, with the given time. */
    protected static File savedImage(String name, long modified) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TextOnPhoto/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap compressed at quality 90 gives a real, decodable JPEG rather than
            // an empty file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set after the stream is closed, so the write itself cannot replace the given time.
        file.setLastModified(modified);
        return file;
    }
}
