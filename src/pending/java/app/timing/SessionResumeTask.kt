/*
 * Compares the new timestamp with the b value of the SessionInfo in ActivityLifecycleTracker.f.
 * Depending on the gap and the session timeout, it creates, replaces or keeps that session, then
 * stamps it.
 */
package app.timing

import android.content.Context

import com.facebook.FacebookSdk
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.Constants
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SessionLogger
import com.facebook.internal.FetchedAppSettingsManager

/**
 * Session bookkeeping when an activity resumes: starts a session, replaces one that
 * timed out, or counts an interruption, then stamps and stores the current session.
 */
class SessionResumeTask(
    val timestamp: Long,
    val activityName: String,
    val context: Context,
) : Runnable {

    override fun run() {
        val previousSession = ActivityLifecycleTracker.f
        val sessionLastEventTime = previousSession?.b

        // With no session, one is created and logged as an activation; if f exists but its b is
        // null, neither branch runs and only the stamping below happens.
        if (ActivityLifecycleTracker.f == null) {
            ActivityLifecycleTracker.f = SessionInfo(timestamp, null)
            SessionLogger.logActivateApp(activityName, null, ActivityLifecycleTracker.h, context)
        } else if (sessionLastEventTime != null) {
            // t is in milliseconds and the timeout in seconds, hence the * 1000. With a 60-second
            // timeout, a 65,000 ms gap ends the old session and starts a new one, a 2,000 ms gap
            // increments d, and a gap of 1,000 ms or less changes nothing here.
            val t = timestamp - sessionLastEventTime
            val fetchedAppSettings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
            val sessionTimeout = fetchedAppSettings?.b ?: Constants.getDefaultAppEventsSessionTimeoutInSeconds()
            if (t > sessionTimeout * 1000) {
                SessionLogger.logDeactivateApp(activityName, ActivityLifecycleTracker.f, ActivityLifecycleTracker.h)
                SessionLogger.logActivateApp(activityName, null, ActivityLifecycleTracker.h, context)
                ActivityLifecycleTracker.f = SessionInfo(timestamp, null)
            } else if (t > 1000) {
                val currentSession = ActivityLifecycleTracker.f
                if (currentSession != null) {
                    currentSession.d++
                }
            }
        }

        // Whichever branch ran, a non-null f gets this timestamp as its b, and a() is then called
        // on it.
        if (ActivityLifecycleTracker.f != null) {
            ActivityLifecycleTracker.f!!.b = timestamp
            val currentSession = ActivityLifecycleTracker.f
            if (currentSession != null) {
                currentSession.a()
            }
        }
    }
}
