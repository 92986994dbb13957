// Stand-in for Firebase Performance Monitoring, which cannot be had here (Google's servers are out
// of reach): the wrappers measure nothing and pass the connection straight through.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
