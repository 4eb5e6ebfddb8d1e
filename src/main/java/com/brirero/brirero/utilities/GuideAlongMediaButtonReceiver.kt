package com.brirero.brirero.utilities

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.media.session.MediaButtonReceiver
import com.draritec.steamclog.SteamcLog

/**
 * Only forwards media button events while the TourAudioService is running;
 * otherwise the tour notification is removed instead.
 */
class GuideAlongMediaButtonReceiver : MediaButtonReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Lists running services and matches on class name; events are forwarded only when
        // TourAudioService is among them.
        @Suppress("MissingPermission") val services = (context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Integer.MAX_VALUE)
        services.forEach {
            if (TourAudioService::class.java.name == it.service.className) {
                // The parent receiver hands the event to the running service; the early return
                // skips the notification cleanup below.
                super.onReceive(context, intent)
                return
            }
        }

        // The TourAudioService is not running, so remove its notification.
        SteamcLog.info("MediaButtonReceiver's onReceive was called even though the TourAudioService was destroyed")
        val nm = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        SteamcLog.info("Active notifications: ${nm.activeNotifications.size}")
        // Remove the tour notification.
        nm.activeNotifications.forEach { sbn ->
            if (sbn.id == 105) {
                // Only the notification with id 105 is cancelled; every other active notification
                // is left in place.
                nm.cancel(sbn.id)
            }
        }

        // Service has been destroyed, we should not respond to any media button events.
    }
}
