/*
 * Receives Firebase Cloud Messaging callbacks, shows each message that has a non-empty title and
 * body as a notification opening HomeActivity, and forwards refreshed tokens to the server.
 * onCreate registers the notification channel so that it exists before onMessageReceived posts to
 * it. Any deep link or web link in the message data is copied into the launch intent under the
 * same keys. A refreshed token is sent through PushNotificationService and saved in
 * UserPreferences, but only when a token was saved before.
 */
package com.brirero.brirero.services.pushNotifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.extensions.buildNotificationCompat
import com.brirero.brirero.utilities.extensions.createNotificationChannelCompat
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class GuideAlongFirebaseMessagingService : FirebaseMessagingService() {

    companion object{
        /**
         * Used both to read the message data map and as the extra names HomeActivity receives.
         */
        const val deepLinkKey = "deepLink"
        const val webLinkKey = "webLink"
    }
    private val userPreferences: UserPreferences by inject()
    private val coroutineScope: CoroutineScope by inject()
    private val pushNotificationService : PushNotificationService by inject()
    override fun onCreate() {
        super.onCreate()

        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notification_channel_name)
        createNotificationChannelCompat(
            channelId = channelId,
            channelName = channelName,
            importance = NotificationManager.IMPORTANCE_HIGH
        )
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Data-only messages without a notification payload are ignored here.
        val notification = message.notification ?: return

        val deepLink = message.data[deepLinkKey] as String?
        val webLink = message.data[webLinkKey] as String?

        val notificationTitle = notification.title
        val notificationBody = notification.body

        // A null or empty title or body is only logged, and nothing is shown.
        if (notificationTitle.isNullOrEmpty() || notificationBody.isNullOrEmpty()) {
            SteamcLog.warn("Received empty notification")
            return
        }

        val notificationIntent = Intent(this, HomeActivity::class.java).apply {
            deepLink?.let {
                putExtra(deepLinkKey, it)
            }
            webLink?.let{
                putExtra(webLinkKey, it)
            }
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Android 12 and later reject PendingIntents without a mutability flag when the app
        // targets them; the two flags are separate bits, so adding them equals OR-ing them.
        val notificationPendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // With request code 0 and FLAG_UPDATE_CURRENT, every message reuses one PendingIntent,
            // so older notifications open with the newest extras.
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val channelId = getString(R.string.default_notification_channel_id)
        val builder = buildNotificationCompat(
            channelId = channelId,
            title = notificationTitle,
            description = notificationBody,
            pendingIntent = notificationPendingIntent,
            onlyAlertOnce = false,
            ongoing = false,
            priority = NotificationCompat.PRIORITY_DEFAULT,
        )
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationBody))

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A fixed id makes each new message replace the previous notification instead of stacking.
        manager.notify(555, builder.build())
    }

    override fun onNewToken(token: String) {
        // Runs asynchronously, and the token is saved only after registerToken returns, so a
        // failed registration leaves the old token stored.
        coroutineScope.launch {
            // Only re-register when a token was registered before
            if (userPreferences.getPushNotificationToken() != null) {
                pushNotificationService.registerToken(token)
                userPreferences.setPushNotificationToken(token)
            }
        }
    }
}
