package com.brirero.brirero.models.tour_data

/**
 * A latitude/longitude pair, in degrees.
 */
data class LatLng(val latitude: Double, val longitude: Double)

/**
 * South-west and north-east corners of the rectangle holding every [latitude, longitude] pair.
 */
fun boundingRect(coordinates: List<List<Double>>): Pair<LatLng, LatLng> = Pair(
    LatLng(coordinates.minOf { it[0] }, coordinates.minOf { it[1] }),
    LatLng(coordinates.maxOf { it[0] }, coordinates.maxOf { it[1] })
)

fun rectangleCenter(first: LatLng, second: LatLng): LatLng =
    LatLng((first.latitude + second.latitude) / 2, (first.longitude + second.longitude) / 2)
