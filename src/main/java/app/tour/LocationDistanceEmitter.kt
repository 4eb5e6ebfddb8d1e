/*
 * Emits a DistanceUpdated event carrying the distance the shared reference holds at call time.
 */
package app.tour

import com.brirero.brirero.scenes.tour.LocationViewModel
import com.brirero.brirero.scenes.tour.TourEvent
import kotlin.jvm.internal.Ref

class LocationDistanceEmitter(private val model: LocationViewModel, private val distanceRef: Ref.DoubleRef) {
    suspend fun emitDistance() {
        model.events.emit(TourEvent.DistanceUpdated(distanceRef.element))
    }
}
