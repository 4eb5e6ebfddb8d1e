/*
 * Queries the billing controller for the given SKU ids and returns their SkuDetails keyed by sku.
 * The map is empty when billing is not ready or the query fails; errors are logged, not thrown.
 */
package app.dispatch2

import app.tasks2.Strings
import com.android.billingclient.api.SkuDetails
import com.brirero.brirero.network.requests.Result
import com.brirero.brirero.repositories.PurchaseRepository
import com.draritec.steamclog.SteamcLog

internal class SkuQueryLambda(
    private val repository: PurchaseRepository,
    private val skus: List<String>
) {
    suspend fun invoke(): HashMap<String, SkuDetails> {
        val skuDetails = hashMapOf<String, SkuDetails>()
        // The early return skips both the query and the logging below.
        if (!repository.billingController.isBillingReady()) {
            SteamcLog.warn("Attempting to query SKUs before BillingController is ready")
            return skuDetails
        }
        Strings.logInfo("I'm working in thread ", Thread.currentThread().name, SteamcLog)
        SteamcLog.debug("Calling querySkusFromStore on ${skus.size} values")
        when (val result = repository.billingController.querySkuDetails(skus)) {
            is Result.failure -> {
                SteamcLog.verbose(result.error.getDescription())
                SteamcLog.warn("querySkusFromStore failed: ${result.error.getDescription()}")
            }
            is Result.success -> {
                // Keyed by sku; a later entry with the same key replaces an earlier one.
                result.value.forEach { skuDetails[it.sku] = it }
                SteamcLog.debug("querySkusFromStore success with ${skuDetails.size} values")
                // Called only on success, after the map is filled; a failure leaves the
                // feature-not-supported state as it was.
                repository.resetFeatureNotSupported()
            }
        }
        return skuDetails
    }
}
