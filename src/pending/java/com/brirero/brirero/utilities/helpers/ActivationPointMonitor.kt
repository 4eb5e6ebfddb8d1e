package com.brirero.brirero.utilities.helpers

import android.location.Location

import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.scenes.tour.TourViewModel

import java.util.ArrayList
import java.util.Timer

import kotlinx.coroutines.CoroutineScope

class ActivationPointMonitor(
    initialPoints: List<ActivationPoint>,
    private var delegate: TourViewModel?,
    private val scope: CoroutineScope,
) {
    companion object {
        const val DEFAULT_ACTIVATION_POINT_TOLERANCE = 100.0
    }

    private var timer: Timer? = null

    /**
     * Copied, so later changes to the caller's list don't reach the monitor.
     */
    internal var points: List<ActivationPoint> = ArrayList(initialPoints)
    /**
     * Marked volatile because ActivationPointSortTask reads these from the timer thread.
     */
    @Volatile
    internal var lastLocation: Location? = null
    @Volatile
    private var activePoint: ActivationPoint? = null
}
