package com.brirero.brirero.models.tour_data

import kotlinx.serialization.Serializable

@Serializable
data class RouteLine(
    val coordinates: List<List<Double>>,
    val color: String,
    val weight: Float,
    val opacity: Float
) {
    class BadMetadataException(details: String) : Exception(details)

    /**
     * Computed once on first access; the centroid is the middle of this rectangle.
     */
    val bounds: Pair<LatLng, LatLng> by lazy { boundingRect(coordinates) }
    val centroid: LatLng by lazy { rectangleCenter(bounds.first, bounds.second) }
}
