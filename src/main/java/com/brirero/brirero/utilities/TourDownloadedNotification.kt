/*
 * Posts a notification when a tour download finishes; tapping it opens HomeActivity with the tour
 * id. Constructing the class creates the "tour_download" channel, and the companion posts to that
 * channel id. On platform versions that use channels, an instance must be constructed before
 * posting.
 */
package com.brirero.brirero.utilities

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.brirero.brirero.R
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.utilities.extensions.buildNotificationCompat
import com.brirero.brirero.utilities.extensions.createNotificationChannelCompat
import com.draritec.steamclog.SteamcLog

import kotlin.random.Random

/**
 * Notifications we can send to users when a tour download completes
 */
class TourDownloadedNotification(appContext: Context) {

    companion object {
        fun showDownloadCompleteNotification(context: Context, tour: OwnedTourModel) {
            SteamcLog.info("Showing download complete notification")
            val message = context.getString(R.string.NOTIFICATION_DOWNLOAD_COMPLETE, tour.title)
            val intent = Intent(context, HomeActivity::class.java).apply {
                putExtra("TOUR_ID", tour.id)
            }

            // Each notification gets its own random request code, so FLAG_UPDATE_CURRENT cannot
            // overwrite the TOUR_ID extra of another tour's pending intent.
            val uniqueId = Random.nextInt()

            // Android 12 and later require an explicit mutability flag on every PendingIntent.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(context, uniqueId, intent,  PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                PendingIntent.getActivity(context,  uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            val builder = context.buildNotificationCompat(
                channelId = "tour_download",
                title = message,
                description = "",
                pendingIntent = pendingIntent,
                onlyAlertOnce = false,
                ongoing = false,
                priority = NotificationCompat.PRIORITY_MAX
            )
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
            // Priority only applies below Android 8; from then on the channel's importance
            // decides.
            builder.priority = NotificationCompat.PRIORITY_MAX
            builder.setAutoCancel(true)
            val notification = builder.build()
            // The tag is the tour id and the id is always 901, so a repeat for the same tour
            // replaces its notification while different tours stack.
            NotificationManagerCompat.from(context).notify(tour.id, 901, notification)
        }
    }

    init {
        val downloadsName = appContext.getString(R.string.NOTIFICATION_CHANNEL_DOWNLOADS_NAME)
        appContext.createNotificationChannelCompat(
            channelId = "tour_download",
            channelName = downloadsName,
            importance = NotificationManagerCompat.IMPORTANCE_MAX,
        )
    }
}
