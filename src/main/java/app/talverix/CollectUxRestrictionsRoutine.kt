/*
 * Collects the car repository's active UX restrictions and passes each value to a
 * RestrictionFlowCollector of kind 1, which rearranges the fragment's layout.
 */
package app.talverix

import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment

internal class CollectUxRestrictionsRoutine(
    private val fragment: PurchasedTourFragment,
) {

    suspend fun run() {
        val uxActiveRestrictions = fragment.carRepository.uxActiveRestrictions
        uxActiveRestrictions.collect(RestrictionFlowCollector(fragment, 1))
    }

}
