// Stand-in for Firebase Performance Monitoring, which cannot be had here (Google's servers are out
// of reach): the wrappers measure nothing and pass the call straight through.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
