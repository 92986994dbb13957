/*
 * Manages a full-screen app open ad that is shown when the app comes to the foreground. It
 * observes the process lifecycle for the start event, and every activity's lifecycle to track the
 * current foreground activity. That activity is both where the ad is shown and what decides
 * whether showing is allowed. fetchAd requests an ad unless a usable one is already held.
 * showAdIfAvailable shows the ad only when it exists, is under four hours old and the current
 * activity is not excluded; otherwise it runs onFailedAction and fetches again. Dismissing the ad
 * clears it and fetches the next one.
 */
package com.zaldezo.textonphoto.phototexteditor.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.format.DateUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.zaldezo.textonphoto.phototexteditor.QuoteApplication
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import java.util.Date

class AppOpenManager(private val myApplication: QuoteApplication) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

  private var appOpenAd: com.google.android.gms.ads.appopen.AppOpenAd? = null
  private val tag = "AppOpenManager"
  private val adUnitId = "ca-app-pub-0000000000000000/0000000000"

  private var loadCallback: com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback? = null
  private var currentActivity: Activity? = null
  var isShowingAd = false
  private var loadTime: Long = 0
  /**
   * Activities are matched by simple class name, so any activity class named MainActivity is
   * excluded, whatever its package.
   */
  private val excludedActivities : List<String> = listOf(MainActivity::class.simpleName.toString())

  var onShowAction: (() -> Unit)? = null
  private var onFailedAction: (() -> Unit)? = null

  init {
    this.myApplication.registerActivityLifecycleCallbacks(this)
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }

  /** Request an ad. */
  fun fetchAd() {
    timber.log.Timber.d("fetchAd")

    if (isAdAvailable()) {
      return
    }

    loadCallback = object : com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {}
    val request = buildAdRequest()
    com.google.android.gms.ads.appopen.AppOpenAd.load(
      myApplication, adUnitId, request, com.google.android.gms.ads.appopen.AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
    )
  }

  /** Creates and returns ad request. */
  private fun buildAdRequest(): AdRequest {
    return AdRequest.Builder().build()
  }

  /** Utility method to check if ad was loaded less than n hours ago. */
  private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
    // This is the number of milliseconds elapsed since loadTime. For numHours 4 the limit is 4 ×
    // 3,600,000 = 14,400,000 ms, so an ad loaded 3 hours ago (10,800,000 ms) passes and one loaded
    // 5 hours ago fails.
    val dateDifference = Date().time - this.loadTime
    val numMilliSecondsPerHour: Long = DateUtils.HOUR_IN_MILLIS
    return dateDifference < numMilliSecondsPerHour * numHours
  }

  /** Check if ad exists and can be shown. */
  fun isAdAvailable(): Boolean {
    val activity = currentActivity
    // When no activity is tracked, this check passes; otherwise the activity must not be in the
    // excluded list.
    val isActivityAllowed = activity == null || !excludedActivities.contains(activity::class.simpleName.toString())
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4) && isActivityAllowed
  }

  /** Shows the ad if one isn't already showing. */
  fun showAdIfAvailable() {
    // If the app open ad is already showing, do not show the ad again.
    if (isShowingAd || !isAdAvailable()) {
      timber.log.Timber.tag(tag).d("Can not show ad.")
      onFailedAction?.invoke()
      fetchAd()
      return
    }

    timber.log.Timber.tag(tag).d("Will show ad.")

    val fullScreenContentCallback = object : FullScreenContentCallback() {
      override fun onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        appOpenAd = null
        isShowingAd = false

        // onShowAction runs after dismissal and also when showing fails, so callers continue their
        // flow in either case.
        onShowAction?.invoke()
        fetchAd()
      }

      override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
        onShowAction?.invoke()
      }

      override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        isShowingAd = true
      }
    }

    appOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
    appOpenAd?.show(currentActivity)
  }


  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

  }

  override fun onActivityDestroyed(activity: Activity) {
    // This is cleared when any activity is destroyed, not only the tracked one. Eligibility then
    // falls back to the no-activity case until another activity starts or resumes.
    currentActivity = null
  }

  override fun onActivityPaused(activity: Activity) {

  }

  override fun onActivityResumed(activity: Activity) {
    currentActivity = activity
  }

  override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
  }

  override fun onActivityStarted(activity: Activity) {
    currentActivity = activity
  }

  override fun onActivityStopped(activity: Activity) {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    timber.log.Timber.tag(tag).d("onStart")
    // Runs when the process as a whole moves to the foreground. fetchAd returns early if a usable
    // ad is already held, and then showing is attempted.
    if (!isShowingAd){
      fetchAd()
      showAdIfAvailable()
    }
  }
}
