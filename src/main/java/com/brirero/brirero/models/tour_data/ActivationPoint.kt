package com.brirero.brirero.models.tour_data

import android.location.Location
import com.brirero.brirero.utilities.map.GeoPoint
import kotlinx.serialization.Serializable

/**
 * A point of a tour that plays its audio when reached; read from the tour's audioPoints.json.
 * [id] is the audio file's path inside the installed tour folder.
 */
@Serializable
data class ActivationPoint(
    val englishName: String? = null,
    val name: String? = null,
    val label: String? = null,
    val latitude: Double,
    val longitude: Double,
    val radius: Double,
    val heading: Double = 0.0,
    val bearingRange: Double? = null,
    val type: PointType,
    val id: String,
    val bearing: Double = heading,
) {
    val geoPoint: GeoPoint
        get() = GeoPoint(latitude, longitude)

    fun distanceTo(location: Location): Double = distanceTo(GeoPoint.fromLocation(location))

    fun distanceTo(point: GeoPoint): Double = geoPoint.distanceTo(point)

    fun withinRange(location: Location): Boolean = distanceTo(location) <= radius
}
