/*
 * Forwards each push notification event to RequestUpdateHudCollector. collectLatest cancels
 * handling of an earlier event once a newer one arrives.
 */
package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import kotlinx.coroutines.flow.collectLatest

class PushNotificationCollector(private val fragment: TourDetailsFragment) {
    suspend fun collect() {
        fragment.pushNotificationViewModel.eventFlow.collectLatest { state ->
            RequestUpdateHudCollector(fragment).handle(state)
        }
    }
}
