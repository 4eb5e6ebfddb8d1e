/*
 * Emits the tour message resource id on the completion event flow.
 */
package app.tour

import com.brirero.brirero.R
import com.brirero.brirero.scenes.tour.TourViewModel

internal suspend fun TourViewModel.emitMessageEvent() {
    // resource id
    completionEvents.emit(R.id.tour_message_event)
}
