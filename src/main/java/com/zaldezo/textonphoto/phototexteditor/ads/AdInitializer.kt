/*
 * Calls MobileAds.initialize with the given context; its completion listener only writes a debug
 * log line.
 */
package com.zaldezo.textonphoto.phototexteditor.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import timber.log.Timber

/**
 * Starts the Mobile Ads SDK once, from QuoteApplication.
 */
object AdInitializer {
    fun init(context: Context) {
        MobileAds.initialize(context) { Timber.d("Mobile Ads initialized") }
    }
}
