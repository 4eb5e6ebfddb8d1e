/*
 * Sends every completion event from the view model to a new TourStateListener for this fragment.
 */
package app.tour

import com.brirero.brirero.scenes.tour.TourFragment
import com.brirero.brirero.scenes.tour.TourStateListener

suspend fun TourFragment.TourStateCollector2() {
    viewModel.completionEventsFlow.collect(
        TourStateListener(this)
    )
}
