/*
 * Emits the btnTop resource id on the view model's completion event flow.
 */
package app.tour

import com.brirero.brirero.R
import com.brirero.brirero.scenes.tour.TourViewModel

internal suspend fun TourViewModel.emitNavigationEvent() {
    // resource id
    completionEvents.emit(R.id.btnTop)
}
