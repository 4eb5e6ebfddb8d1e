/*
 * Collects the fragment's view-model events and passes each value to a RestrictionFlowCollector of
 * kind 0, which shows a toast for true.
 */
package app.talverix

import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment

internal class CollectSharedFlowRoutine(
    private val fragment: PurchasedTourFragment,
) {

    suspend fun run() {
        val sharedFlow = fragment.viewModel.events
        sharedFlow.collect(RestrictionFlowCollector(fragment, 0))
    }

}
