/*
 * For each event on mapLoadEventsFlow, in order, runs TourStateCollector and ignores the event's
 * value.
 */
package app.tour

import com.brirero.brirero.scenes.tour.TourFragment

suspend fun TourFragment.TourEventCollector() {
    this.viewModel.mapLoadEventsFlow.collect {
        TourStateCollector()
    }
}
