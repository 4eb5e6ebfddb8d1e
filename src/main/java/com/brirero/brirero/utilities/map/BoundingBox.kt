/*
 * Computes a latitude/longitude rectangle enclosing a list of GeoPoints, with a margin added on
 * each side. fromGeoPoints scans the points for extreme latitudes and longitudes, then widens all
 * four edges by one amount chosen from the EdgeOffset subtype, which carries no data.
 */
package com.brirero.brirero.utilities.map

import kotlin.math.max
import kotlin.math.min

// TODO -> handle the case of antimeridian (GeoPoints that box Russia?)
data class BoundingBox (
    val latNorth: Double,
    val lngEast: Double,
    val latSouth: Double,
    val lngWest: Double
) {
    override fun toString(): String =
        "BoundingBox(latNorth=$latNorth, latSouth=$latSouth, lngEast=$lngEast, lngWest=$lngWest)"

    companion object {
        sealed class EdgeOffset {
            class Degrees(): EdgeOffset()
            class Percent(): EdgeOffset()

        }
        fun fromGeoPoints(points: List<GeoPoint>, offset: EdgeOffset? = EdgeOffset.Percent()): BoundingBox {
            var south = Double.MAX_VALUE
            var west = Double.MAX_VALUE
            var north = -Double.MAX_VALUE
            var east = -Double.MAX_VALUE

            for (point in points) {
                south = min(south, point.lat)
                west = min(west, point.lng)
                north = max(north, point.lat)
                east = max(east, point.lng)
            }

            // Percent pads by a tenth of the larger span: latitudes 10..12 and longitudes 20..25
            // give max(5, 2) * 0.1 = 0.5, so the box runs 9.5..12.5 by 19.5..25.5; Degrees always
            // pads 0.2 and null pads nothing.
            val bearing = when (offset) {
                is EdgeOffset.Percent -> {
                    val dy = north - south
                    val dx = east - west
                    max(dx, dy) * 0.1
                }
                is EdgeOffset.Degrees -> {
                    0.2
                }
                else -> 0.0
            }

            return BoundingBox(
                latNorth = north + bearing,
                lngEast = east + bearing,
                latSouth = south + -1 * bearing,
                lngWest = west + -1 * bearing
            )
        }
    }
}
