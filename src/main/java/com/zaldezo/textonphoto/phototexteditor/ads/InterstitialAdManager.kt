package com.zaldezo.textonphoto.phototexteditor.ads

/**
 * HomeActivity's interstitial holder. The app loads and shows no interstitial yet, so it holds
 * nothing.
 */
class InterstitialAdManager
