/*
 * Starts the stub asset server as a separate java process on a free local port and publishes its
 * address in the system property that the app reads. url is idempotent: the first call starts the
 * process and waits until it answers, and later calls return the stored address. That is why both
 * the run listener and each test's setup can call it.
 */
package com.zaldezo.textonphoto.phototexteditor.home;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

/**
 * Starts stubs/server/AssetServer.java (its README command) once per JVM and points
 * AppConstants.serverUrl at it. ApiClient keeps the address it first read, so all tests share it:
 * surefire runs this as a listener before the first test.
 */
public final class StubServer extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        url();
    }

    /**
     * Passed to the server as its third argument, and deleted before each start so it only
     * reflects this run.
     */
    public static final File LOG = new File(System.getProperty("java.io.tmpdir"), "textonphoto-test-received.log");

    /**
     * Synchronized so two callers cannot both find the property empty and start two servers.
     */
    public static synchronized String url() throws Exception {
        String url = System.getProperty(AppConstants.SERVER_PROPERTY);
        if (url != null && !url.isEmpty()) {
            return url;
        }
        int port;
        // Binding port 0 gets a free port from the system; the socket is closed so the server
        // process can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        LOG.delete();
        // Runs the single-file source with java, passing the port, data folder and log path, and
        // shares this JVM's console.
        Process process = new ProcessBuilder("java", "stubs/server/AssetServer.java", String.valueOf(port),
                "stubs/server/data", LOG.getPath()).inheritIO().start();
        // The server process is destroyed when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        url = "http://127.0.0.1:" + port;
        // Polls /none up to 300 times, sleeping 100 ms after each refused connection; a 404 means
        // the server is up and answering.
        for (int i = 0; i < 300; i++) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url + "/none").openConnection();
                if (c.getResponseCode() == 404) break;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        System.setProperty(AppConstants.SERVER_PROPERTY, url);
        return url;
    }
}
