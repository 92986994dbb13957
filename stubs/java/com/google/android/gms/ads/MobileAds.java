// Stand-in for the Google Mobile Ads SDK, which cannot be had here (no ad service can be reached):
// every load ends in the SDK's failure callback with a "no fill" error, delivered on the main looper;
// nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** No request reaches an ad service, so the configuration changes nothing. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** Initialisation finishes at once with no mediation adapters; the listener runs on the main looper. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
