/*
 * Handles Firebase Cloud Messaging callbacks. An incoming message that has a notification body
 * becomes a system notification that opens HomeActivity, and a refreshed registration token is
 * handed to LoyaltyManager. onMessageReceived picks a title and passes it to showNotification.
 * showNotification builds the notification and, on Android 8.0 and later, registers its channel
 * before posting. Every notification is posted with id 0, so a new one replaces any that is still
 * shown.
 */
package com.zaldezo.textonphoto.phototexteditor.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.features.home.HomeActivity
import com.zaldezo.textonphoto.phototexteditor.loyalty.LoyaltyManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    /**
     * A notification is shown only when notification and its body are both non-null. Any other message is
     * only logged.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Firebase calls this for notification messages only while the app is in the foreground;
        // in the background the system tray shows them without running this method.
        Log.d(TAG, "From: ${remoteMessage.from}")

        if (remoteMessage.notification != null) {
            Log.d(TAG, "Message Notification Body: ${remoteMessage.notification!!.body}")
            remoteMessage.notification!!.body?.let {
                // A null or blank title falls back to the single-argument call, which uses the app
                // name as the title. Otherwise it becomes the title.
                if (remoteMessage.notification!!.title.isNullOrBlank()){
                    showNotification(it)
                }else{
                    remoteMessage.notification!!.title
                        ?.let { title -> showNotification(remoteMessage.notification!!.body, title) }
                }
            }
        }
    }

    /**
     * Firebase calls this whenever a registration token is issued or rotated.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendTokenToServer(token)
    }

    /**
     * The token is saved before autoPushDeviceToServer is called, and each call uses its own
     * LoyaltyManager built on this service's context.
     */
    private fun sendTokenToServer(token: String) {
        LoyaltyManager(this).saveToken(token)
        LoyaltyManager(this).autoPushDeviceToServer()
    }

    /**
     * Example: showNotification("Sale") leaves the title empty, so the blank check below swaps in
     * the app_name string, while showNotification("Sale", "News") keeps "News" as the title.
     */
    private fun showNotification(messageBody: String, title: String = "") {
        var notificationTitle = title
        if (notificationTitle.isBlank()) {
            notificationTitle = getString(R.string.app_name)
        }
        val intent = Intent(
            this, HomeActivity::class.java
        ).apply {
            // If HomeActivity is already in the task, CLEAR_TOP closes the activities above it
            // rather than stacking them under a new copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Because the request code is
        // always 0, every notification uses the same PendingIntent slot.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT
        )
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification_textonphoto)
            .setContentTitle(notificationTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8.0. Creating the channel again with the
        // same id on each message does not change the importance of an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)

        }
        // The fixed id 0 replaces any notification this service posted before.
        notificationManager.notify(0, notificationBuilder.build())

    }

}
