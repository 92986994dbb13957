/*
 * Carries the test device ids that AdManager puts into the Mobile Ads request configuration.
 */
package com.zaldezo.textonphoto.phototexteditor.ads

/**
 * App-wide ad settings that QuoteApplication hands to AdManager at start.
 */
class AdConfig(val testDeviceIds: List<String>) {
    companion object {
        /** No test devices: every request is a plain request. */
        fun create(): AdConfig = AdConfig(emptyList())
    }
}
