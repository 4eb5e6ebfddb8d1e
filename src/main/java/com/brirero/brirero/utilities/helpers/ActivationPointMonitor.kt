/*
 * Tracks a tour's activation points against incoming locations. startMonitoring starts a Timer
 * whose ActivationPointSortTask re-sorts points by distance from lastLocation, and stop cancels
 * it. Each handle call passes the location and tolerance to ActivationPointProcessor in a
 * coroutine on the given scope. lastLocation and activePoint are volatile because both the timer
 * thread and those coroutines touch them.
 */
package com.brirero.brirero.utilities.helpers

import android.location.Location

import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.scenes.tour.TourViewModel

import app.data.updates.ActivationPointProcessor

import java.util.ArrayList
import java.util.Timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActivationPointMonitor(
    initialPoints: List<ActivationPoint>,
    internal var delegate: TourViewModel?,
    private val scope: CoroutineScope,
) {
    companion object {
        const val DEFAULT_ACTIVATION_POINT_TOLERANCE = 100.0
        private const val SORT_INTERVAL_MS = 10_000L
    }

    private var timer: Timer? = null

    /**
     * Copied into a new list, so later changes to the caller's list do not reach the monitor.
     */
    internal var points: List<ActivationPoint> = ArrayList(initialPoints)
    @Volatile
    internal var lastLocation: Location? = null
    @Volatile
    internal var activePoint: ActivationPoint? = null

    /** Re-sorts the points by distance from the last location on a timer. */
    fun startMonitoring() {
        // Cancels any earlier timer so repeated starts never leave two sorting threads running.
        timer?.cancel()
        timer = Timer().apply {
            // The first sort runs after 10 s, then every 10 s.
            scheduleAtFixedRate(ActivationPointSortTask(this@ActivationPointMonitor), SORT_INTERVAL_MS, SORT_INTERVAL_MS)
        }
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    /** Checks a new location for a point to activate, with the tour's tolerance as fallback width. */
    fun handle(location: Location, tolerance: Double?) {
        // Returns at once; the processing runs in the scope's coroutine, not on the caller's
        // thread.
        scope.launch {
            ActivationPointProcessor(this@ActivationPointMonitor, location, tolerance).process()
        }
    }
}
