/*
 * Suspends, handing each billing purchases emission to a PurchaseRestoreCollector built on this
 * view model.
 */
package app.help

import com.brirero.brirero.scenes.other.ListContentViewModel

internal class ListContentCollector(
    private val viewModel: ListContentViewModel,
) {
    suspend fun collect() {
        viewModel.billingController.purchases.collect(PurchaseRestoreCollector(viewModel))
    }
}
