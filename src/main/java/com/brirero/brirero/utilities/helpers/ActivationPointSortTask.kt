/*
 * Runs on the monitor's Timer thread. It reads lastLocation once and replaces monitor.points with
 * a new list sorted nearest first. Until a location has been recorded, it leaves the list as it
 * is.
 */
package com.brirero.brirero.utilities.helpers

import com.brirero.brirero.models.tour_data.ActivationPoint

import java.util.TimerTask

internal class ActivationPointSortTask(private val monitor: ActivationPointMonitor) : TimerTask() {
    override fun run() {
        synchronized(monitor.points) {
            val lastLocation = monitor.lastLocation
            // Sort activation points in ascending order, by distance
            if (lastLocation != null) {
                monitor.points = monitor.points.sortedWith(
                    compareBy<ActivationPoint> { it.distanceTo(lastLocation) },
                )
            }
        }
    }
}
