/*
 * Routes each active UX restriction emission to SearchFlowCollector with source 0, which toggles
 * the fragment's driving-mode and result views.
 */
package catalog.search.support

import com.brirero.brirero.scenes.home.catalog.search.SearchFragment

public class UxRestrictionsCollector(
    private val fragment: SearchFragment,
) {
    // Shared flow collection never completes.
    public suspend fun collect() {
        // Suspends the caller for as long as collection runs.
        fragment.carRepository.uxActiveRestrictions.collect(
            SearchFlowCollector(fragment, 0),
        )
    }
}
