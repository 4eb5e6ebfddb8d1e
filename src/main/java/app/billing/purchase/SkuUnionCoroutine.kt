/*
 * Publishes the union of the current and new owned SKUs to ownedSkusLiveData, so a SKU found in
 * both sets appears once.
 */
package app.billing.purchase

import com.brirero.brirero.play_store.BillingController

internal class SkuUnionCoroutine(
        private val controller: BillingController,
        private val currentSkus: Set<String>,
        private val newSkus: List<String>
) {
    suspend fun run() {
        controller.ownedSkusLiveData.setValue(currentSkus.union(newSkus.toSet()))
    }
}
