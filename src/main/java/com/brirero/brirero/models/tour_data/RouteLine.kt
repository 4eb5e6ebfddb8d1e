/*
 * Holds one serializable route polyline with its colour, weight and opacity, and lazily derives
 * bounds, centroid, map points and a draw colour, each computed once on first access.
 */
package com.brirero.brirero.models.tour_data

import com.brirero.brirero.utilities.map.GeoPoint
import com.rallevia.graphics.Color
import kotlinx.serialization.Serializable

@Serializable
data class RouteLine(
    val coordinates: List<List<Double>>,
    val color: String,
    val weight: Float,
    val opacity: Float
) {
    class BadMetadataException(details: String) : Exception(details)

    val bounds: Pair<LatLng, LatLng> by lazy { boundingRect(coordinates) }
    /**
     * Centroid reads bounds, so the first access to it also computes bounds.
     */
    val centroid: LatLng by lazy { rectangleCenter(bounds.first, bounds.second) }

    // The line as the map draws it: coordinates are latitude first; the colour carries the opacity.
    val points: List<GeoPoint> by lazy { coordinates.map { GeoPoint(it[0], it[1]) } }
    val mapColor: Color by lazy {
        val rgb = android.graphics.Color.parseColor(color)
        // Opacity 0.4 gives alpha (0.4 * 255).toInt() = 102; a colour string that parseColor
        // rejects makes this throw.
        Color(android.graphics.Color.red(rgb), android.graphics.Color.green(rgb), android.graphics.Color.blue(rgb), (opacity * 255).toInt())
    }
    val width: Float get() = weight
}
