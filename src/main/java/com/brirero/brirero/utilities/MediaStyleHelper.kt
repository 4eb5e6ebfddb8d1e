package com.brirero.brirero.utilities

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat.ACTION_STOP
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import com.brirero.brirero.R

class MediaStyleHelper {
    companion object {
        /**
         * Build a notification using the information from the given media session.
         * @param context The [TourAudioService] the notification belongs to.
         * @param mediaSession A MediaSession that this notification will be built from.
         * @return A [NotificationCompat.Builder] filled in with the relevant information from the [mediaSession].
         */
        fun buildMediaNotification(context: TourAudioService, mediaSession: MediaSessionCompat): NotificationCompat.Builder {
            val controller = mediaSession.controller
            val mediaMetadata = controller.metadata

            // Extract the metadata from the controller's metadata
            val extractedMediaMetadata = mediaMetadata!!.description

            // "Tour Channel" is the channel id and must match the channel created below.
            val builder = NotificationCompat.Builder(context, "Tour Channel").apply {
                // Based on the details in the metadata...
                setContentTitle(extractedMediaMetadata.title)
                setContentText(extractedMediaMetadata.subtitle)
                setSubText(extractedMediaMetadata.description)
                setLargeIcon(extractedMediaMetadata.iconBitmap)
                setContentIntent(controller.sessionActivity) // Create a return intent to open the app if the user returns.
                // Dismissing the notification sends ACTION_STOP through the media button receiver.
                setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context, ACTION_STOP)) // Send an intent to stop the playback service if the notification is removed.
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }
            val notificationChannelTour = context.getString(R.string.notification_channel_tour)
            // Low importance posts without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel("Tour Channel", notificationChannelTour, importance)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists only updates its name, so this can run on
            // every build.
            notificationManager.createNotificationChannel(channel)

            return builder
        }
    }
}
