// Stand-in for the Google Mobile Ads SDK, which cannot be had here (no ad service can be reached):
// every load ends in the SDK's failure callback with a "no fill" error, delivered on the main looper;
// nothing is ever shown.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
