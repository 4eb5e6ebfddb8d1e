/*
 * Routes each skuDetails emission to SearchFlowCollector with source 1, so the search list redraws
 * when product details change.
 */
package catalog.search.support

import com.brirero.brirero.scenes.home.catalog.search.SearchFragment

class PurchaseStateCollector(private val fragment: SearchFragment) {
    suspend fun collect() {
        fragment.purchaseRepository.skuDetails.collect(
            SearchFlowCollector(
                fragment = fragment,
                source = 1,
            ),
        )
    }
}
