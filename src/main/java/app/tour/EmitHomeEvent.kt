/*
 * Emits the platform home id on the view model's completion event flow.
 */
package app.tour

import com.brirero.brirero.scenes.tour.TourViewModel

internal suspend fun TourViewModel.emitHomeEvent() {
    completionEvents.emit(android.R.id.home)
}
