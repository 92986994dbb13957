/*
 * Groups user-facing helpers: the Play in-app review flow, a feedback email composer, toast
 * shortcuts and a plain-text share of the app's store link. requestReview starts an asynchronous
 * review request, and handleReviewResult launches the review dialog when that request succeeds.
 * The completion callbacks then log the outcome and show a thank-you toast. The review and email
 * paths both reuse the toast helpers.
 */
package com.zaldezo.textonphoto.phototexteditor.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

object FeedbackHelper {

    fun requestReview(context: Context?) {
        // A null context returns here, before any review request is made.
        val reviewManager = context?.let { ReviewManagerFactory.create(it) } ?: return
        val request = reviewManager.requestReviewFlow()
        request?.addOnCompleteListener { task -> handleReviewResult(reviewManager, context, task) }
    }

    /**
     * The context must be an Activity, because launchReviewFlow needs one and the context is cast
     * here. A failed request still shows the thank-you toast and logs the reason.
     */
    private fun handleReviewResult(
        reviewManager: ReviewManager,
        context: Context?,
        request: Task<ReviewInfo>
    ) {
        if (request.isSuccessful()) {
            val reviewInfo: ReviewInfo = request.getResult()
            val flow = reviewManager.launchReviewFlow(context as Activity, reviewInfo)
            // The complete listener fires after success or failure, so a failed launch both logs
            // the error and shows the toast. The review API does not report whether the user
            // actually rated, so the thanks is shown either way.
            flow.addOnFailureListener { exception -> logReviewError(exception) }
                .addOnCompleteListener { result -> onReviewFinished(context, result) }
        } else {
            showLongToast(context, "Thanks for rate and review ^^ ")
            Log.d("AppReview", "In-app review request failed, reason=${request.getException()}")
        }
    }

    private fun logReviewError(exception: Exception?) {
        Log.d("AppReview", "In-app review request failed, reason=$exception")
    }

    private fun onReviewFinished(context: Context?, result: Task<Void>) {
        Log.d("AppReview", " In -app review finished")
        showLongToast(context, "Thanks for rate and review ^^ ")
    }

    /**
     * The single address becomes the EXTRA_EMAIL array and the body is prefilled with a prompt.
     * The chooser lets the user pick a mail app.
     */
    fun sendFeedbackEmail(mContext: Context, mEmail: String, subject: String?) {
        val to = arrayOf(mEmail)
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter your FeedBack")
        // If no app can handle the chooser, the ActivityNotFoundException is caught and a short
        // toast is shown instead.
        try {
            mContext.startActivity(Intent.createChooser(emailIntent, "Send FeedBack..."))
        } catch (ex: ActivityNotFoundException) {
            showShortToast(mContext, "There is no email client installed.")
        }
    }

    fun showLongToast(context: Context?, msg: String?) {
        Toast.makeText(
            context, msg, Toast.LENGTH_LONG
        ).show()
    }

    fun showShortToast(context: Context?, msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun shareApp(context: Context) {
        val appPackageName = context.packageName
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // The store link is built from the running app's package name, so it follows whatever
        // applicationId the build uses.
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Check out the App at: https://play.google.com/store/apps/details?id=$appPackageName"
        )
        sendIntent.type = "text/plain"
        context.startActivity(sendIntent)

    }
}
