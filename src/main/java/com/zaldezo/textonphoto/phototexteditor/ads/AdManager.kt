/*
 * init stores the given AdConfig and sets the Mobile Ads request configuration from its test
 * device ids. config stays null until init has run.
 */
package com.zaldezo.textonphoto.phototexteditor.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

/**
 * Keeps the app's AdConfig and applies it to every later ad request.
 */
object AdManager {
    /**
     * The private setter means only init changes it.
     */
    var config: AdConfig? = null
        private set

    fun init(context: Context, config: AdConfig) {
        this.config = config
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(config.testDeviceIds).build()
        )
    }
}
