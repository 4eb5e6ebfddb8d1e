/*
 * Hands each push notification event to RequestUpdateCollector, which updates the HUD and the
 * list.
 */
package app.more

import com.brirero.brirero.scenes.other.more.MoreFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MoreFragment.PushNotificationCollector() {
    pushNotificationViewModel.eventFlow.collectLatest(this::RequestUpdateCollector)
}
