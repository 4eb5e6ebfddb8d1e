/*
 * Passes each push-notification request state to RequestUpdateStateCollector, and collectLatest
 * cancels handling that is still running when a newer state arrives.
 */
package catalog.ui

import com.brirero.brirero.scenes.home.catalog.CatalogFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun PushNotificationCollector(fragment: CatalogFragment) {
    fragment.pushNotificationViewModel.eventFlow.collectLatest { requestState ->
        RequestUpdateStateCollector(fragment, requestState)
    }
}
