package com.brirero.brirero.utilities.helpers

object LocationHelper {
    /**
     * Signed angle in degrees from [currentBearing] to [targetBearing], between -180 and 180.
     * Callers compare its size with half of [bearingRange], the width of the accepted cone.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getRelativeDirection(currentBearing: Double, targetBearing: Double, bearingRange: Double): Double {
        var difference = (targetBearing - currentBearing) % 360.0
        if (difference > 180.0) difference -= 360.0
        if (difference <= -180.0) difference += 360.0
        return difference
    }
}
