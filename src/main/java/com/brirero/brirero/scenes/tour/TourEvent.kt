package com.brirero.brirero.scenes.tour

/**
 * Events a LocationViewModel publishes to the tour screen.
 */
sealed class TourEvent {
    // Distance in metres to the nearest activation point, less the accuracy of the fix
    data class DistanceUpdated(val distance: Double) : TourEvent()
}
