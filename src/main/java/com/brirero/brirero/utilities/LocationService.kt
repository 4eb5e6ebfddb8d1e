package com.brirero.brirero.utilities

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.brirero.brirero.App
import com.brirero.brirero.R
import com.brirero.brirero.scenes.tour.TourActivity
import com.brirero.brirero.utilities.extensions.buildNotificationCompat
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import java.util.Timer
import java.util.TimerTask
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Foreground service that shows how long a tour may keep running in the background,
 * and shuts itself down once that time has run out.
 * TODO: Nicer name for this class...
 */
class LocationService : Service(), KoinComponent {
    val locationNotification: LocationNotification by inject()

    override fun onBind(intent: Intent?): IBinder? {
        SteamcLog.info("onBind")
        return null
    }

    override fun onCreate() {
        SteamcLog.info("onCreate")
        super.onCreate()
        // Kept so the companion's removeLocationNotifications can reach the running service.
        instance = this
    }

    override fun onDestroy() {
        SteamcLog.info("onDestroy")
        shutdown()
        // Cleared after shutdown so later calls to removeLocationNotifications do not touch a
        // destroyed service.
        instance = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SteamcLog.info("onStartCommand")
        // Clears 103 and 104 before the fresh countdown notification is posted.
        locationNotification.cancelNotifications(this)

        // Returns the full limit the countdown starts from, e.g. 1800000 ms (30 minutes).
        val timerTimeout = showBackgroundNotification()
        // Cancels any timer from an earlier start so only one countdown task keeps running.
        clearTimer()

        // Start point of the countdown: remaining = limit - (now - lastUpdateTime).
        lastUpdateTime = System.currentTimeMillis()
        timer = Timer()
        val background = BackgroundNotify(applicationContext, timerTimeout)
        backgroundNotify = background
        // Keep on scheduling indefinitely (ha) until the service stops or has shutdown.
        timer?.scheduleAtFixedRate(background, INITIAL_DELAY, BACKGROUND_NOTIFICATION_INTERVAL_MS)
        instance = this
        // The system will not recreate this service if it kills it.
        return Service.START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        SteamcLog.info("LocationService: onTaskRemoved called")
        super.onTaskRemoved(rootIntent)
        // Swiping the task away ends the countdown and removes the foreground notification.
        shutdown()
    }

    fun shutdown() {
        SteamcLog.info("shutdownBackgroundService")
        locationNotification.cancelNotifications(this)
        SteamcLog.info("clearTimer")
        timer?.cancel()
        timer?.purge()
        timer = null
        lastUpdateTime = 0
        backgroundNotify?.cancel()
        backgroundNotify = null
        // Leaves the foreground state and drops notification 103; stopSelf is not called here.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    /**
     * Shows the background notification with the full time limit and returns that limit in milliseconds.
     */
    private fun showBackgroundNotification(): Long {
        SteamcLog.info("showBackgroundNotification")
        // The debug option picks 15 seconds instead of 30 minutes.
        val timeLimit = backgroundTimeLimit(TourMenu.quickBackgroundExpiry.value == true)
        updateBackgroundNotification(timeLimit)
        return timeLimit
    }

    private fun clearTimer() {
        SteamcLog.info("clearTimer")
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    private fun updateBackgroundTimer() {
        SteamcLog.info("Updating background timer")
        lastUpdateTime = System.currentTimeMillis()
    }

    val processLifecycleFlow: ProcessLifecycleFlow by inject()

    // TODO: Rename these.
    companion object {
        var instance: LocationService? = null
        private const val BACKGROUND_NOTIFICATION_INTERVAL_MS: Long = 900

        /** The initial delay before sending the background notification updates (0 ms). */
        const val INITIAL_DELAY: Long = 0

        /**
         * Removes any location notifications that exist, and stops the background service
         */
        fun removeLocationNotifications(locationNotification: LocationNotification) {
            SteamcLog.info("Removing location notifications")
            // Uses the application context because no service instance may exist;
            // instance?.shutdown() then does nothing.
            locationNotification.cancelNotifications(App.app)
            instance?.shutdown()
            instance = null
        }

        /** Restarts the running service's countdown from now. */
        fun updateBackgroundTimer() {
            instance?.updateBackgroundTimer()
        }

        /** 15 seconds with the quick expiry debug option, otherwise 30 minutes, in milliseconds. */
        private fun backgroundTimeLimit(quickExpiry: Boolean): Long =
            if (quickExpiry) 15000L else 1800000L
    }

    inner class BackgroundNotify(appContext: Context, private val completionTime: Long) : TimerTask() {
        /**
         * The TimerTask runs on the Timer's thread, so notification updates are posted to the main
         * looper.
         */
        val handler = Handler(appContext.mainLooper)

        override fun cancel(): Boolean {
            // Drops posted updates that have not run yet, so none reposts the notification after
            // cancellation.
            handler.removeCallbacksAndMessages(null)
            return super.cancel()
        }

        override fun run() {
            // E.g. limit 1800000 ms and 60000 ms elapsed gives 1740000 ms remaining, shown as
            // 29:00.
            val backgroundTime = System.currentTimeMillis() - lastUpdateTime
            val remainingTime = completionTime - backgroundTime
            if (remainingTime > 0) {
                // Update the notification on the main thread while the service is still running.
                if (backgroundNotify != null || timer != null) {
                    handler.post { updateBackgroundNotification(remainingTime) }
                }
            } else {
                SteamcLog.info("Timed out")
                // Runs on the Timer thread and cancels the very timer running this task.
                shutdown()
            }
        }
    }

    private var timer: Timer? = null
    private var lastUpdateTime: Long = 0
    private var backgroundNotify: BackgroundNotify? = null

    /**
     * Update the notification displayed to the user. This will show the time until the guided tour expires.
     *
     * @param remainingTime time left in milliseconds
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun updateBackgroundNotification(remainingTime: Long) {
        // Once the app is back in the foreground, the countdown ends here instead of updating.
        if (!processLifecycleFlow.inBackground.get()) {
            SteamcLog.info("App no longer backgrounded, not updating background notification")
            shutdown()
            return
        }
        SteamcLog.info("Updating notification")
        val intent = Intent(this, TourActivity::class.java)
        val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every tick.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)
        // E.g. 125000 ms gives "2:05"; minutes are not capped, so 1800000 ms gives "30:00".
        val timeLeft = "${remainingTime / 60 / 1000}:${"%02d".format(remainingTime / 1000 % 60)}"
        val title = getString(R.string.tour_on)
            .format(getString(R.string.app_name))
        val content = getString(R.string.tour_running_in_background)
            .format(getString(R.string.app_name), timeLeft)
        val builder: NotificationCompat.Builder = buildNotificationCompat(
            "notify_002",
            title,
            content,
            pendingIntent,
            onlyAlertOnce = true,
            ongoing = true,
            priority = 2
        )
        builder.run {
            setStyle(NotificationCompat.BigTextStyle().bigText(content))
        }
        val notification = builder.build()
        val nm: Pair<Int, Notification> = 103 to notification
        // Id 103 is the one LocationNotification cancels; each tick reposts it with the new
        // remaining time.
        startForeground(nm.first, nm.second)
    }
}
