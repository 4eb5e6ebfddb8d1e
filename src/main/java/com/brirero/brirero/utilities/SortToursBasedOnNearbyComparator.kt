/*
 * Compares two downloadable tours by straight-line distance in metres from a fixed origin, so
 * sorting with it puts the nearest tours first.
 */
package com.brirero.brirero.utilities

import android.location.Location

import com.brirero.brirero.repositories.DownloadableTour

/**
 * Orders tours by their distance from the given origin
 */
class SortToursBasedOnNearbyComparator(origin: Location): Comparator<Any?> {
    private val origin = origin
    override fun compare(p0: Any?, p1: Any?): Int {
        val tourA: DownloadableTour = p0 as DownloadableTour
        val locA = Location("")
        // Both arguments must be DownloadableTour with non-null representative coordinates, or the
        // cast or !! throws.
        locA.latitude = tourA.tour.representativeCoordinates?.latitude!!
        locA.longitude = tourA.tour.representativeCoordinates?.longitude!!
        val distA = origin.distanceTo(locA)
        val tourB: DownloadableTour = p1 as DownloadableTour
        val locB = Location("")
        locB.latitude = tourB.tour.representativeCoordinates?.latitude!!
        locB.longitude = tourB.tour.representativeCoordinates?.longitude!!
        val distB = origin.distanceTo(locB)
        // Example: distances of 1200 and 300 give a positive result, so the second tour sorts
        // first.
        return compareValues(distA, distB)
    }
}
