/*
 * Launches the Play Store purchase flow for one SKU and records how the launch went. run logs a
 * Started purchase event, builds flow params from the SkuDetails and launches the flow through the
 * controller's billing client. The response code then picks which analytics events and log lines
 * follow. On OK, a signed-in user's upgrade SKU is stored as an upgrading entry keyed by
 * catalogId. On a disconnect, the controller reconnects and begins the same purchase again.
 */
package app.billing.purchase

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.brirero.brirero.models.metadata.isUpgradeIAP
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.services.analytics.BranchEvent
import com.brirero.brirero.services.analytics.HealthEvent
import com.brirero.brirero.services.analytics.PurchaseStatus
import com.draritec.steamclog.SteamcLog

internal class BeginPurchaseCoroutine(
    private val controller: BillingController,
    private val details: SkuDetails,
    private val catalogId: String,
    private val activity: AppCompatActivity
) {
    suspend fun run() {
        val sku = details.sku
        controller.analytics.logEvent(controller.analytics.buildPurchaseEvent(
            PurchaseStatus.Started, sku, catalogId)
        )

        val purchaseParams = BillingFlowParams.newBuilder()
            .setSkuDetails(details)
            .build()


        // With no billing client on the controller, run returns here, so only the Started event is
        // logged and no outcome event follows.
        val response = controller.billingClient?.launchBillingFlow(activity, purchaseParams) ?: return


        // The code from launchBillingFlow reports whether the flow could be shown, so OK means the
        // purchase began, not that it finished.
        when (response.responseCode) {
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                SteamcLog.info("User already owns item sku $sku")
                controller.analytics.logEvent(controller.analytics.buildPurchaseEvent(
                    PurchaseStatus.Failure("Item Owned"), sku, catalogId)
                )
            }
            BillingClient.BillingResponseCode.OK -> {
                SteamcLog.info("Successfully started purchase for sku $sku")

                // Branch stuff
                controller.analytics.logBranchEvent(BranchEvent.Purchase(sku))

                // Store the pending upgrade for signed-in users
                if (controller.authRepository.isSignedIn() && sku.isUpgradeIAP()) {
                    // UpgradeCompleteCoroutine clears this entry once the upgrade purchase has
                    // been consumed.
                    controller.ownershipRepository.addUpgradingEntryKey(catalogId, sku)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                SteamcLog.info("User cancelled purchased of sku ${sku}")
                controller.analytics.logHealthEvent(HealthEvent.PurchaseCancelled)
                controller.analytics.logEvent(controller.analytics.buildPurchaseEvent(
                    PurchaseStatus.Failure("Cancelled"), sku, catalogId)
                )
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                SteamcLog.info("Play disconnected, reconnecting")
                controller.analytics.logHealthEvent(HealthEvent.PurchaseDisconnected)
                controller.analytics.logEvent(controller.analytics.buildPurchaseEvent(
                    PurchaseStatus.Failure("Disconnected"), sku, catalogId)
                )
                // Reconnect and retry the purchase
                controller.reconnect()
                // Each disconnect logs one Disconnected failure before retrying with the same
                // activity, details and catalogId.
                controller.beginPurchase(activity, details, catalogId)
            }
            else -> {
                controller.analytics.logEvent(controller.analytics.buildPurchaseEvent(
                    PurchaseStatus.Failure("Request Failed"), sku, catalogId)
                )
                controller.analytics.logHealthEvent(HealthEvent.PurchaseFailed)
                // Every other code lands here, with the raw code and debugMessage carried in the
                // logged exception.
                SteamcLog.error("beginPurchase", Exception("responseCode: ${response.responseCode} ${response.debugMessage}"), null)
            }
        }
    }
}
