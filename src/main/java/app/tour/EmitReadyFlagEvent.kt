/*
 * Emits true on the view model's map-load event flow, a one-line readiness signal.
 */
package app.tour

import com.brirero.brirero.scenes.tour.TourViewModel

internal suspend fun TourViewModel.emitReadyFlagEvent() {
    mapLoadEvents.emit(true)
}
