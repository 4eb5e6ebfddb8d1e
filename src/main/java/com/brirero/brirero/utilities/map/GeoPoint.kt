/*
 * Holds a serializable latitude/longitude pair in degrees and works on a sphere of radius
 * RADIUS_EARTH_METERS: distanceTo uses the haversine formula, while buildCircleAround turns metre
 * offsets into degrees with a flat local approximation.
 */
package com.brirero.brirero.utilities.map

import android.location.Location
import kotlinx.serialization.Serializable
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Serializable
data class GeoPoint (
    val lat: Double,
    val lng: Double
) {
    fun buildCircleAround(distance: Float, precision: Int = 100): List<GeoPoint> {
        val points: MutableList<GeoPoint> = arrayListOf()
        // The inclusive range yields precision + 1 points, and i % precision turns the last angle
        // back to 0 so the ring closes: precision 4 gives 0, 90, 180, 270, 0 degrees. A precision
        // of 0 throws ArithmeticException.
        for (i in 0..precision) {
            val theta: Double = (i % precision) * (2 * PI) / precision

            val sum_dx: Double = distance * cos(theta)
            val sum_dy: Double = distance * sin(theta)

            // A degree of longitude spans fewer metres by the factor cos(lat), so the east-west
            // offset is divided by it.
            val sum_dlng: Double = (sum_dx / RADIUS_EARTH_METERS) * RAD_2_DEG / cos(lat * DEG_2_RAD)
            val sum_dlat: Double = (sum_dy / RADIUS_EARTH_METERS) * RAD_2_DEG

            points.add(
                GeoPoint(
                    lat = this.lat + sum_dlat,
                    lng = this.lng + sum_dlng
                )
            )
        }

        return points
    }

    fun distanceTo(other: GeoPoint): Double {
        val phi1 = lat * DEG_2_RAD
        val phi2 = other.lat * DEG_2_RAD
        val dPhi = phi2 - phi1
        val dLambda = other.lng * DEG_2_RAD - lng * DEG_2_RAD

        val a = sin(dPhi / 2).pow(2.0) +
                cos(phi1) * cos(phi2) *
                sin(dLambda / 2).pow(2.0)

        // min keeps rounding error from passing asin an argument above 1.
        return RADIUS_EARTH_METERS.toDouble() * 2 * asin(min(1.0, sqrt(a)))
    }

    companion object {
        const val DEG_2_RAD: Double = PI/180
        const val RAD_2_DEG: Double = 180/PI
        const val RADIUS_EARTH_METERS: Int = 6378137


        fun fromLocation(location: Location) = GeoPoint(
            location.latitude,
            location.longitude
        )

    }
}
