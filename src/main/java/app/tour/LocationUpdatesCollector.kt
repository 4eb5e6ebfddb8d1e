/*
 * Collects the repository's location updates and sends each one through a LocationUpdateCollector
 * built with the same activation points. The call suspends while the flow keeps emitting.
 */
package app.tour

import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.scenes.tour.LocationViewModel

class LocationUpdatesCollector(
    private val model: LocationViewModel,
    private val callbacks: List<ActivationPoint>
) {

    suspend fun collectLocationUpdates() {
        val locationUpdates = model.gpsLocationRepository.getLocationUpdates()
        locationUpdates
            .collect(LocationUpdateCollector(model, callbacks))
    }

}
