/*
 * Runnables that update the static session fields of ActivityLifecycleTracker, plus one that
 * refreshes a LocationService notification. Kind 0 stamps the session and may schedule a kind 1
 * task after the session timeout, and kind 1 then ends the session if e still reads zero or less.
 * Both kinds write c only while holding the lock d.
 */
package app.timing

import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.facebook.appevents.internal.Constants
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SessionLogger
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.FacebookSdk
import com.brirero.brirero.utilities.LocationService

import java.util.concurrent.TimeUnit

/**
 * Three small runnables sharing one shape: a long timestamp and one extra argument.
 * [kind] selects which of them runs.
 */
class ActivityStateTask private constructor(
    val kind: Int,
    val timestamp: Long,
    val target: Any,
) : Runnable {

    /**
     * Used for kinds 0 and 1: the activity name becomes target.
     */
    constructor(currentActivityName: String, timestamp: Long, kind: Int) : this(
        kind,
        timestamp,
        currentActivityName,
    )

    /**
     * Fixes kind 2, the branch that casts target to LocationService.
     */
    constructor(service: LocationService, timestamp: Long) : this(
        2,
        timestamp,
        service,
    )

    override fun run() {
        when (kind) {
            0 -> {
                val timestamp = timestamp
                val activityName = target as String
                // A SessionInfo is created for f when none exists, so the stamp below has one to
                // update.
                if (ActivityLifecycleTracker.f == null) {
                    ActivityLifecycleTracker.f = SessionInfo(timestamp, null)
                }
                if (ActivityLifecycleTracker.f != null) {
                    ActivityLifecycleTracker.f!!.b = timestamp
                }

                // The kind 1 task is scheduled only while e reads zero or less, after the fetched
                // settings' b seconds, or the default timeout if no settings are fetched; b = 60
                // runs it 60 seconds later. The returned handle goes into c.
                if (ActivityLifecycleTracker.e.get() <= 0) {
                    val runnable = ActivityStateTask(activityName, timestamp, 1)

                    synchronized(ActivityLifecycleTracker.d) {
                        ActivityLifecycleTracker.c = ActivityLifecycleTracker.b.schedule(
                            runnable,
                            (FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())?.b
                                ?: Constants.getDefaultAppEventsSessionTimeoutInSeconds()).toLong(),
                            TimeUnit.SECONDS
                        )
                    }
                }

                val previousClosedAtMs = ActivityLifecycleTracker.i
                // The gap is the difference from i divided by 1000, so timestamps 5000 apart give
                // 5; an i of 0 or less gives 0.
                val gapMs = if (previousClosedAtMs > 0) (timestamp - previousClosedAtMs) / 1000 else 0L
                AutomaticAnalyticsLogger.logActivityTimeSpentEvent(activityName, gapMs)
                if (ActivityLifecycleTracker.f != null) {
                    ActivityLifecycleTracker.f!!.a()
                }

            }
            1 -> {
                val timestamp = timestamp
                val activityName = target as String
                if (ActivityLifecycleTracker.f == null) {
                    ActivityLifecycleTracker.f = SessionInfo(timestamp, null)
                }

                // The session is closed and f cleared only if e still reads zero or less when this
                // delayed task runs; c is cleared either way.
                if (ActivityLifecycleTracker.e.get() <= 0) {
                    SessionLogger.logDeactivateApp(activityName, ActivityLifecycleTracker.f, ActivityLifecycleTracker.h)
                    SessionInfo.a()
                    ActivityLifecycleTracker.f = null
                }
                synchronized(ActivityLifecycleTracker.d) {
                    ActivityLifecycleTracker.c = null
                }

            }
            else -> {
                // Any kind other than 0 and 1 takes this branch and needs a LocationService
                // target.
                val timestamp = timestamp
                val locationService = target as LocationService
                locationService.updateBackgroundNotification(timestamp)

            }
        }
    }
}
