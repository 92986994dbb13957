package com.zaldezo.textonphoto.phototexteditor.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.j_2
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity
import com.zaldezo.textonphoto.phototexteditor.loyalty.LoyaltyManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.u

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    /**
     * A notification is shown only when g() and its a() are both non-null. Any other message is
     * only logged.
     */
    override fun p(remoteMessage: u) {
        Log.d(TAG, "From: ${remoteMessage.e()}")

        if (remoteMessage.g() != null) {
            Log.d(TAG, "Message Notification Body: ${remoteMessage.g()!!.a()}")
            remoteMessage.g()!!.a()?.let {
                // A null or blank c() falls back to the single-argument call, which uses the app
                // name as the title. Otherwise c() becomes the title.
                if (remoteMessage.g()!!.c().isNullOrBlank()){
                    showNotification(it)
                }else{
                    remoteMessage.g()!!.c()
                        ?.let { it1 -> showNotification(remoteMessage.g()!!.a(), it1) }
                }
            }
        }
    }

    override fun r(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendTokenToServer(token)
    }

    /**
     * Two separate LoyaltyManager instances are created: the first stores the token, the second
     * pushes it.
     */
    private fun sendTokenToServer(token: String) {
        LoyaltyManager(this).saveToken(token)
        LoyaltyManager(this).autoPushDevice()
    }

    private fun showNotification(messageBody: String, title: String = "") {
        var notificationTitle = title
        if (notificationTitle.isBlank()) {
            notificationTitle = getString(R.string.app_name)
        }
        val intent = Intent(
            this, HomeActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Request code 0 with FLAG_ONE_SHOT means the intent can be sent only once.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT
        )
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = j_2.e_2(this, channelId)
            .u(R.drawable.ic_notification_textonphoto)
            .k(notificationTitle)
            .j(messageBody)
            .f(true)
            .v(defaultSoundUri)
            .i(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)

        }
        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, notificationBuilder.b())

    }

}
