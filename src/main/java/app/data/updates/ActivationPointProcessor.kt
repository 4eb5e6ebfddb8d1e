package app.data.updates

import android.location.Location
import com.brirero.brirero.utilities.helpers.LocationHelper
import kotlin.math.abs

/** Handles a new location: on the first location the points are sorted relative to it (the
 *  monitor's timer re-sorts them by the last location), then the first ten points are checked for
 *  one to activate.
 */
class ActivationPointProcessor(
    private val monitor: com.brirero.brirero.utilities.helpers.ActivationPointMonitor,
    private val location: Location,
    private val radius: Double?,
) {
    suspend fun process() {
        // Sorting happens here only for the first location. Later calls keep the order that
        // ActivationPointSortTask sets every ten seconds from the last location.
        synchronized(monitor.points) {
            if (monitor.lastLocation == null) {
                monitor.lastLocation = location
                monitor.points = monitor.points.sortedWith(compareBy { it.distanceTo(location) })
            }
            // This caps the scan at 10. An empty list gives 0, so nothing activates.
            val scanLimit = if (monitor.points.size < 10) monitor.points.size else 10
            monitor.lastLocation = location
            var activatedPoint = false
            // Each match overwrites activePoint, so if several points qualify the last one in sort
            // order wins.
            monitor.points.subList(0, scanLimit).forEach {
                // Skipping the active point keeps it from being re-announced on every location.
                if (monitor.activePoint != it && it.withinRange(location)) {
                    val relativeDirection = LocationHelper.getRelativeDirection(
                        location.bearing.toDouble(),
                        it.bearing,
                        it.bearingRange ?: radius ?: 100.0,
                    )
                    // The width falls back from the point to radius, then to 100. With 100, a
                    // relative direction from -49 to 49 activates.
                    if (abs(relativeDirection) < abs((it.bearingRange ?: radius ?: 100.0) / 2)) {
                        monitor.activePoint = it
                        activatedPoint = true
                    }
                }
            }
            // The delegate is told once per call, and only when this call activated a point.
            if (activatedPoint && monitor.activePoint != null) monitor.delegate?.onLocationArriving(monitor.activePoint!!)
        }
    }
}
