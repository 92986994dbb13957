package com.zaldezo.textonphoto.phototexteditor.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/** Base of helper V's tests: a loyalty server on demand, the saved-images folder, looper waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class VTest {
    private MockWebServer server;
    private String oldServer;

    /** Points AppConstants.serverUrl at a MockWebServer until the test ends. */
    protected MockWebServer server() throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.start();
            ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse());
            oldServer = System.getProperty(AppConstants.SERVER_PROPERTY);
            String url = server.url("").toString();
            System.setProperty(AppConstants.SERVER_PROPERTY, url.substring(0, url.length() - 1));
        }
        return server;
    }

    protected RecordedRequest posted() throws Exception {
        for (int i = 0; i < 250 && server.getRequestCount() == 0; i++) idle(20);
        return server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    @After
    public void tearDownV() throws Exception {
        if (server != null) {
            server.shutdown();
            if (oldServer == null) System.clearProperty(AppConstants.SERVER_PROPERTY);
            else System.setProperty(AppConstants.SERVER_PROPERTY, oldServer);
        }
        GlobalContext.INSTANCE.stop();
    }

    protected static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) idle(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static com.google.gson.JsonObject json(RecordedRequest request) {
        return com.google.gson.JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    protected static SharedPreferences loyaltyPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("deviceinfomanager", 0);
    }

    /** A small JPEG in Pictures/TextOnPhoto, where the app saves, with the given time. */
    protected static File savedImage(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TextOnPhoto");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }
}
