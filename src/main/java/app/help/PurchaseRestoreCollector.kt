package app.help

import com.android.billingclient.api.Purchase
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.other.ListContentViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseRestoreCollector(
    private val viewModel: ListContentViewModel
) : FlowCollector<Set<Purchase>?> {
    override suspend fun emit(value: Set<Purchase>?) {
        onPurchasesRestored(value)
    }

    /**
     * Called when purchases have been restored.
     *
     * @param skus The purchases that have been restored.
     */
    private suspend fun onPurchasesRestored(skus: Set<Purchase>?) {
        // Null or empty sets return early, leaving pendingCount and ownershipChecked unchanged.
        if (skus.isNullOrEmpty()) return

        // Make sure our ownership status has been checked.
        if (!viewModel.ownershipChecked) return

        // Process the restored purchases, then count how many are new
        viewModel.purchaseRepository.processPurchases(skus, false)

        val count = viewModel.ownershipRepository.getOwnedTours()?.size ?: 0
        // For example, count 5 with pendingCount 3 gives "2 Purchases Restored". Any delta of zero
        // or less reads "0".
        val deltaCount = count - viewModel.pendingCount
        val message = if (deltaCount > 0) "$deltaCount Purchases Restored" else "0 Purchases Restored"

        // Notify on restored purchases
        viewModel.hudStateData.setValue(
            HudState.confirmation(
                message,
                viewModel::resetStorefront
            )
        )

        // Int.MAX_VALUE keeps later deltas at zero or below until pendingCount is set again.
        // Clearing the flag makes later emissions return early.
        viewModel.pendingCount = Int.MAX_VALUE
        viewModel.ownershipChecked = false
    }
}
