/*
 * Finishes an upgrade by asking the billing client to consume the purchase, and skips that step
 * when the controller has no client. It then clears the stored upgrading entry if
 * ownershipRepository still holds a product. If no product is stored, it only logs an error.
 */
package app.billing.purchase

import com.android.billingclient.api.Purchase
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.utilities.extensions.gpsConsumePurchaseAsync
import com.draritec.steamclog.SteamcLog

internal class UpgradeCompleteCoroutine(private val controller: BillingController, private val purchase: Purchase) {
    suspend fun run() {
        controller.billingClient?.gpsConsumePurchaseAsync(purchase)

        val productIdToRemove = controller.ownershipRepository.loadProduct()?.id
        if (productIdToRemove != null) {
            SteamcLog.info("Upgrade complete for $productIdToRemove")
            controller.ownershipRepository.clearUpgradingEntry()
        } else {
            SteamcLog.error("Called bundle upgrade complete, but no bundle stored")
        }
    }
}
