/*
 * Routes each upgradeSkuDetails emission to SearchFlowCollector with source 2, which redraws the
 * fragment's recycler.
 */
package catalog.search.support

import com.brirero.brirero.scenes.home.catalog.search.SearchFragment

class PurchaseEventCollector(
    private val fragment: SearchFragment,
) {
    suspend fun collect() {
        fragment.purchaseRepository.upgradeSkuDetails.collect(
            SearchFlowCollector(fragment, 2),
        )
    }
}
