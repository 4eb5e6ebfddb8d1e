/*
 * Simulates device movement along a GPX route: parseWaypoints reads the waypoints of
 * simulated_route.gpx from GPXFolder, generateIntermediatePoints fills each leg with points about
 * 0.56 m apart, and getLocationUpdates emits them one per second. Nothing is cached, so each
 * restart of the upstream flow reads and densifies the file again.
 */
package com.brirero.brirero.repositories

import android.location.Location

import com.brirero.brirero.models.metadata.data_structure.GPXFolder
import com.draritec.steamclog.SteamcLog

import io.ticofab.androidgpxparser.parser.GPXParser

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.tan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SimulatedLocationRepository : LocationRepository, KoinComponent {
    private val scope: CoroutineScope by inject()

    companion object {
        // Builds a Location whose provider name is id; every point, waypoint or interpolated, gets
        // the same speed of 5 and accuracy of 30, whatever the real spacing.
        private fun createLocation(
            repository: SimulatedLocationRepository,
            id: String,
            latitude: Double,
            longitude: Double,
        ): Location {
            return Location(id).apply {
                this.latitude = latitude
                this.longitude = longitude
                speed = 5f
                accuracy = 30f
            }
        }

        internal fun generateIntermediatePoints(
            repository: SimulatedLocationRepository,
            locations: List<Location>,
        ): List<Location> {
            val densifiedLocations = mutableListOf<Location>()
            // Spacing in meters between generated points; with the one-second delay in
            // getLocationUpdates this moves about 0.56 m/s, or 2 km/h.
            val metersPerSecond = 0.5555555555555556

            // Constant-heading bearing in degrees clockwise from north, from start to end.
            fun bearing(start: Location, end: Location): Double {
                val startLatRad = Math.toRadians(start.latitude)
                val startLonRad = Math.toRadians(start.longitude)
                val endLatRad = Math.toRadians(end.latitude)
                val endLonRad = Math.toRadians(end.longitude)

                var dLon = endLonRad - startLonRad
                // Rhumb line bearing: difference of the Mercator-projected latitudes
                val dPhi = ln(tan(endLatRad / 2.0 + PI / 4.0) / tan(startLatRad / 2.0 + PI / 4.0))
                // Wraps the longitude difference into -π..π so the heading takes the shorter way
                // across the 180° meridian; a raw difference of 350° becomes -10°.
                if (abs(dLon) > PI) {
                    dLon = if (dLon > 0.0) -(2.0 * PI - dLon) else dLon + 2.0 * PI
                }
                val bearingRad = atan2(dLon, dPhi)
                // atan2 gives -180..180; adding 360 and taking the remainder maps it to 0..360, so
                // -90 becomes 270.
                return (Math.toDegrees(bearingRad) + 360) % 360
            }

            // Spherical-Earth point reached by travelling distance meters from start along
            // bearing; meters become km to match R, and the returned longitude is not wrapped into
            // -180..180.
            fun destinationPoint(start: Location, distance: Double, bearing: Double): Pair<Double, Double> {
                val R = 6371.0 // Earth's radius in km
                val distanceKm = distance / 1000.0
                val bearingRad = Math.toRadians(bearing)
                val startLatRad = Math.toRadians(start.latitude)
                val startLonRad = Math.toRadians(start.longitude)

                val destLatRad = asin(
                    sin(startLatRad) * cos(distanceKm / R) +
                        cos(startLatRad) * sin(distanceKm / R) * cos(bearingRad),
                )

                val destLonRad = startLonRad + atan2(
                    sin(bearingRad) * sin(distanceKm / R) * cos(startLatRad),
                    cos(distanceKm / R) - sin(startLatRad) * sin(destLatRad),
                )

                return Pair(Math.toDegrees(destLatRad), Math.toDegrees(destLonRad))
            }

            locations.forEachIndexed { index, location ->
                if (index > 0) {
                    val previousLocation = locations[index - 1]
                    val bearing = bearing(previousLocation, location)
                    val distance = location.distanceTo(previousLocation).toDouble()
                    var currentDistance = 0.0

                    val points = mutableListOf<Pair<Double, Double>>()
                    points.add(Pair(previousLocation.latitude, previousLocation.longitude))

                    // Steps forward and keeps only points strictly short of the leg's end; for a
                    // 1.5 m leg, 0.556 and 1.111 m are added and 1.667 m ends the loop, so the leg
                    // yields its start, two inner points and its end, followed by the waypoint
                    // itself.
                    while (currentDistance < distance) {
                        currentDistance += metersPerSecond
                        if (currentDistance < distance) {
                            val newPointParts = destinationPoint(previousLocation, currentDistance, bearing)
                            points.add(newPointParts)
                        }
                    }
                    points.add(Pair(location.latitude, location.longitude))

                    densifiedLocations.addAll(points.map { (lat, lon) ->
                        createLocation(repository, "Intermediate Points", lat, lon)
                    })
                    densifiedLocations.add(location)
                } else {
                    densifiedLocations.add(location)
                }
            }

            return densifiedLocations
        }

        internal fun parseWaypoints(
            repository: SimulatedLocationRepository,
            file: String,
        ): List<Location> {
            val locations = mutableListOf<Location>()
            // A null stream leaves the list empty, and a parse exception is logged with the file
            // name and caught, so the caller gets an empty list and the flow emits nothing.
            GPXFolder.child(file).fileInputStream()?.use { inputStream ->
                try {
                    val gpx = GPXParser().parse(inputStream)
                    val wpts = gpx.wayPoints
                    wpts.forEach {
                        locations.add(
                            createLocation(
                                repository,
                                file,
                                it.latitude.toDouble(),
                                it.longitude.toDouble(),
                            ),
                        )
                    }
                } catch (ex: Exception) {
                    SteamcLog.error("Unable to parse gpx file", ex, file)
                }
            }
            return locations
        }
    }

    /**
     * WhileSubscribed starts the route on the first collector and cancels it when the last one
     * leaves, so a later collector starts the route from the beginning; a replay of 1 first gives
     * new collectors the latest location.
     */
    override fun getLocationUpdates(): SharedFlow<Location> =
            flow {
                val waypoints = parseWaypoints(this@SimulatedLocationRepository, "simulated_route.gpx")
                generateIntermediatePoints(this@SimulatedLocationRepository, waypoints).forEach { location ->
                    emit(location)
                    delay(1000L)
                }
            }.shareIn(scope, SharingStarted.WhileSubscribed(), 1)
}
