/*
 * Re-runs the in-app purchase refresh on every SKU details emission. collectLatest cancels a
 * refresh that is still running when a newer map arrives.
 */
package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import kotlinx.coroutines.flow.collectLatest

class PurchaseStateCollector(private val fragment: TourDetailsFragment) {
    suspend fun collect() {
        fragment.purchaseRepository.skuDetails.collectLatest { map ->
            PurchaseMapRefresher(fragment).refresh(map)
        }
    }
}
