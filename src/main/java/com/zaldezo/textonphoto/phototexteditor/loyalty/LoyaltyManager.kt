/*
 * Sends device registration data and user feedback as JSON POST requests to a loyalty endpoint,
 * and runs the in-app review flow. Every push reads a Firebase installation ID and an FCM token
 * from LoyaltyPreferences. autoPushDeviceToServer and autoPushFeedback request whichever of the
 * two is missing and push once it is saved, or push at once when both are already stored.
 * requestReview obtains a ReviewInfo, and launchReview shows the review and then triggers a
 * feedback push and a snackbar. Pushes run in GlobalScope coroutines on one shared OkHttpClient
 * and Gson, and the calls are routed through Firebase Performance's OkHttp wrapper.
 */
package com.zaldezo.textonphoto.phototexteditor.loyalty

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.StrictMode
import android.os.StrictMode.ThreadPolicy
import com.zaldezo.textonphoto.phototexteditor.AppConstants
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.loyalty.data.DeviceInfo
import com.zaldezo.textonphoto.phototexteditor.feedback.FeedbackStore
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.IOException

class LoyaltyManager(private val appContext: Context) {
    // lazy-init, just when you actually need it
    private val loyaltyPrefs by lazy {
        com.zaldezo.textonphoto.phototexteditor.loyalty.data.LoyaltyPreferences(appContext)
    }
    /**
     * The two push paths below are appended to this base, so each request goes to the server root
     * plus /loyalty plus the path.
     */
    private val baseUrl = AppConstants.serverUrl("https://api.vendor.example") + "/loyalty"

    private val devicePushPath = "/api/v1/device/push";
    private val feedbackPath = "/api/v1/feedback/push";
    private val tag = "LoyaltyManager";
    private val WEEK_IN_MS: Int = 1000 *60*60*24*7;
    /**
     * The same store instance is reused for every feedback push; its ID and token are overwritten
     * from prefs just before each send.
     */
    var feedbackStore = FeedbackStore()
        private set
    private val reviewManager: ReviewManager

    private val httpClient = OkHttpClient()
    private val gson = Gson()
    private val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

    init {
        // Created once per manager and shared by requestReview and launchReview.
        reviewManager = ReviewManagerFactory.create(appContext)
    }

    fun saveFid(fid: String) {
        loyaltyPrefs.setFirebaseId(fid)
    }

    fun saveToken(token: String) {
        loyaltyPrefs.setFirebaseToken(token)
    }

    fun launchReview(current: Activity, reviewInfo: ReviewInfo) {
        val flow = reviewManager.launchReviewFlow(current, reviewInfo)

        // The listener runs when the flow task completes, whether it succeeded or not, so feedback
        // is pushed and the thank-you snackbar shown in both cases.
        flow.addOnCompleteListener { it ->
            autoPushFeedback()
            Snackbar.make(current.findViewById(android.R.id.content), appContext.getString(R.string.thank_yout_review), Snackbar.LENGTH_SHORT).show()
        }
    }

    fun requestReview(current: Activity) {
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        // A failed request is only logged, and no review flow is launched.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result;

                Timber.d(reviewInfo.toString());

                launchReview(current, reviewInfo)
            } else {
                // There was some problem
                Timber.d("feedbackByListener:Failed");
            }
        }
    }

    private fun getLoyaltyInfo(): DeviceInfo {
        // Read fresh on every device push, so the latest saved ID and token go into the JSON.
        return loyaltyPrefs.getDeviceInfo()
    }

    fun isFidSaved(): Boolean = loyaltyPrefs.hasFirebaseId()
    fun isTokenSaved(): Boolean = loyaltyPrefs.hasFirebaseToken()
    private fun pushDeviceToServer(){
        GlobalScope.launch() {
            // Sets a permit-all thread policy on the coroutine's worker thread before the blocking
            // call below. The condition is true from API 19 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val policy = ThreadPolicy.Builder().permitAll().build()

                StrictMode.setThreadPolicy(policy)
            }

            val deviceInfoJson = gson.toJson(getLoyaltyInfo())
            val body = deviceInfoJson.toRequestBody(jsonMediaType)

            val request = Request.Builder()
                .url(baseUrl + devicePushPath)
                .addHeader("accept", "*/*")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build()

            try {
                // execute is synchronous and blocks this coroutine's thread until the response
                // arrives. use closes the response afterwards. Success and failure both only log
                // the body, and an IOException is only logged.
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).use { response ->
                    if (response.isSuccessful) {
                        Timber.d(response.body?.string())
                    } else {
                        Timber.d(response.body?.string())
                    }
                }
            } catch (e: IOException) {
                Timber.d(e)
            }
        }
    }

    private fun pushFeedbackToServer() {
        GlobalScope.launch {
            // Copies the stored ID and token into the store, so the serialized feedback carries
            // them.
            feedbackStore.setFirebaseId(loyaltyPrefs.getFirebaseId());
            feedbackStore.setFirebaseToken(loyaltyPrefs.getFirebaseToken());

            val feedback = feedbackStore.getFeedback();
            val feedbackJson = gson.toJson(feedback)

            val body = feedbackJson.toRequestBody(jsonMediaType)

            val request = Request.Builder()
                .url(baseUrl + feedbackPath)
                .addHeader("accept", "*/*")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build()

            try {
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).use { response ->
                    if (response.isSuccessful) {
                        // Feedback is marked sent only on a successful HTTP status, so a failed or
                        // thrown attempt leaves the flag as it was.
                        markFeedbackSent();
                        Timber.d(response.body?.string())
                    } else {
                        Timber.d(response.body?.string())
                    }
                }
            } catch (e: IOException) {
                Timber.d(e)
            }
        }
    }
    fun markFeedbackSent() {
        loyaltyPrefs.saveFeedback(true);
    }
    fun autoPushDeviceToServer(){
        // The block only registers listeners and may launch a coroutine, so runBlocking returns
        // without waiting for either Firebase task or the push.
        runBlocking() {
            if(!isTokenSaved()) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener{ task ->
                    if (!task.isSuccessful) {
                        Timber.tag(ContentValues.TAG).e(task.exception, "Fetching FCM registration token failed")
                        return@addOnCompleteListener
                    }// Get new FCM registration token
                    val token = task.result;
                    saveToken(token)

                    // For example, with both values missing: if the token arrives first, no ID is
                    // saved yet and nothing is sent; when the ID arrives, its listener sees the
                    // saved token and sends.
                    if(isFidSaved())
                    {
                        pushDeviceToServer();
                    }
                    Timber.d("token: %s", token)
                }
            };

            if(!isFidSaved()) {
                FirebaseInstallations.getInstance().id.addOnCompleteListener {
                        task ->
                    if (!task.isSuccessful) {
                        Timber.tag(ContentValues.TAG).e(task.exception, "Fetching id registration token failed")
                        return@addOnCompleteListener
                    }
                    val fid = task.result
                    saveFid(fid)

                    if(isTokenSaved())
                    {
                        pushDeviceToServer()
                    }
                    Timber.d("FID: %s", fid)
                }
            };

            // Covers the case where both values were already stored, so neither listener was
            // registered.
            if(isFidSaved() && isTokenSaved())
            {
                pushDeviceToServer()
            }
        }
    }
    /**
     * Follows the same steps as autoPushDeviceToServer but ends in pushFeedbackToServer;
     * launchReview calls it after the review flow completes.
     */
    fun autoPushFeedback(){
        runBlocking() {
            if(!isTokenSaved()) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener{ task ->
                    if (!task.isSuccessful) {
                        Timber.tag(ContentValues.TAG).e(task.exception, "Fetching FCM registration token failed")
                        return@addOnCompleteListener
                    }// Get new FCM registration token
                    val token = task.result;
                    saveToken(token)

                    if(isFidSaved())
                    {
                        // Runs only when the installation ID was already saved, because the token
                        // was the last missing value.
                        pushFeedbackToServer();
                    }
                    Timber.d("token: %s", token)
                }
            };

            if(!isFidSaved()) {
                FirebaseInstallations.getInstance().id.addOnCompleteListener {
                        task ->
                    if (!task.isSuccessful) {
                        Timber.tag(ContentValues.TAG).e(task.exception, "Fetching id registration token failed")
                        return@addOnCompleteListener
                    }
                    val fid = task.result
                    saveFid(fid)

                    if(isTokenSaved())
                    {
                        pushFeedbackToServer()
                    }
                    Timber.d("FID: %s", fid)
                }

            };
            // When both are already stored, this is the only place the feedback is sent.
            if(isFidSaved() && isTokenSaved())
            {
                pushFeedbackToServer()
            }
        }
    }
}
