/*
 * Turns one Play Billing purchase result for a single product into effects on the shared
 * BillingController. handle first compares the response code and product with the controller's
 * pendingPair to drop repeats, then stores the new pair and branches on the code. On success it
 * hands the purchases to the controller and logs a success event plus an AppsFlyer purchase event.
 * Every other path clears the upgrading entry and logs a failure event and a health event, mostly
 * through fail. Several service codes also call controller.connect first, and ERROR also queries
 * purchases again.
 */
package app.billing.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.appsflyer.AppsFlyerLib
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.services.analytics.HealthEvent
import com.brirero.brirero.services.analytics.PurchaseStatus
import com.draritec.steamclog.SteamcLog

/**
 * Handles a billing result delivered to onPurchasesUpdated: processes the purchases on success,
 * reconnects on connection problems and reports the outcome to analytics.
 */
class PurchasesUpdatedHandler(
    private val controller: BillingController,
    private val result: BillingResult,
    private val productId: String,
    private val purchases: List<Purchase>?,
    private val origin: String
) {
    /**
     * Common exit for failures: drops the ownership repository's upgrading entry, then logs a
     * Failure purchase event with this handler's origin and productId, then the given health
     * event.
     */
    private suspend fun fail(message: String, healthEvent: HealthEvent) {
        controller.ownershipRepository.clearUpgradingEntry()
        controller.analytics.logEvent(controller.analytics.buildPurchaseEvent(PurchaseStatus.Failure(message), origin = origin, sku = productId))
        controller.analytics.logHealthEvent(healthEvent)
    }

    /**
     * Sends nothing when either skuDetails or the analytics id is missing; each case only logs an
     * error and returns.
     */
    private fun sendAppsFlyerIAPEvent(analytics: AnalyticsService, skuDetails: SkuDetails?) {
        if (skuDetails == null) {
            SteamcLog.error("Could not send AppsFlyer event, skuDetails null")
            return
        }
        val userId = analytics.analyticsId
        if (userId == null) {
            SteamcLog.error("Could not send AppsFlyer event, no user id available")
            return
        }
        SteamcLog.debug(
            "Sending sendAppsFlyerIAPEvent: \n price = ${skuDetails.price} \n currencyCode = ${skuDetails.priceCurrencyCode}" +
                "\n userId = $userId\n productName = $productId\n productId = ${skuDetails.sku}"
        )
        // af_content_id takes the productId given to this handler, while af_content takes the sku
        // from skuDetails, so the two values can differ.
        val eventValues = HashMap<String, Any>()
        eventValues["af_price"] = skuDetails.price
        eventValues["af_purchase_currency"] = skuDetails.priceCurrencyCode
        eventValues["af_customer_user_id"] = userId
        eventValues["af_content_id"] = productId
        eventValues["af_content"] = skuDetails.sku
        AppsFlyerLib.getInstance().logEvent(analytics.context, "af_purchase", eventValues)
    }

    suspend fun handle() {
        // Skip a repeated callback with the same response code for the same product.
        val pending = controller.pendingPair
        // Example: OK for "gold" followed by OK again for "gold" returns here, but USER_CANCELED
        // for "gold" next is handled, because both the code and the product must match.
        if (pending != null && result.responseCode == pending.first && productId == pending.second) {
            SteamcLog.debug("onPurchasesUpdated duplicate event fired, skipping")
            return
        }
        // The pair is stored before branching, so a repeat is skipped no matter how the first
        // handling ended, failures included.
        controller.pendingPair = Pair(result.responseCode, productId)

        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Purchases reach the controller before any analytics are logged, and a null list
                // is passed on unchanged.
                controller.handlePurchases(purchases)
                val analytics = controller.analytics
                val result1 = analytics.buildPurchaseEvent(PurchaseStatus.Success, origin = origin, sku = productId)
                analytics.logEvent(result1)

                // The SKU details come from the controller's pendingProduct, not from purchases;
                // when they are null, no AppsFlyer event is sent.
                val skuDetails = controller.pendingProduct?.skuDetails
                sendAppsFlyerIAPEvent(analytics, skuDetails)
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                SteamcLog.info("User cancelled purchase")
                // Does the same work as fail with the message "Cancelled", but inline, and logs
                // the PurchaseCancelled health event before the purchase event.
                controller.ownershipRepository.clearUpgradingEntry()
                controller.analytics.logHealthEvent(HealthEvent.PurchaseCancelled)
                val analytics = controller.analytics
                val result2 = analytics.buildPurchaseEvent(PurchaseStatus.Failure("Cancelled"), origin = origin, sku = productId)
                analytics.logEvent(result2)
            }

            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                SteamcLog.info("Service timeout, retrying: ${result.debugMessage}")
                // connect is called before fail, so the reconnect is requested before the failure
                // is recorded.
                controller.connect()
                fail("Disconnected", HealthEvent.PurchaseDisconnected)
            }

            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                SteamcLog.info("Feature not available, retrying: ${result.debugMessage}")
                controller.connect()
                fail("Request Failed", HealthEvent.PurchaseFailed)
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                SteamcLog.info("Play disconnected, reconnecting")
                controller.connect()
                fail("Disconnected", HealthEvent.PurchaseDisconnected)
            }

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                SteamcLog.info("Service unavailable, retrying: ${result.debugMessage}")
                controller.connect()
                fail("Disconnected", HealthEvent.PurchaseDisconnected)
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                SteamcLog.error(
                    "onPurchasesUpdated",
                    Exception("responseCode: Billing unavailable: ${result.debugMessage}"),
                    null
                )
                // Unlike the service codes above, this branch does not reconnect.
                fail("Disconnected", HealthEvent.PurchaseDisconnected)
            }

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                SteamcLog.error("onPurchasesUpdated", Exception("responseCode: Item unavailable: ${result.debugMessage}"), null)
                fail("Request Failed", HealthEvent.PurchaseFailed)
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                // With a null purchases list this logs the text "null".
                SteamcLog.info("Purchases: ${purchases?.joinToString { it.toString() }}")

                SteamcLog.error("onPurchasesUpdated 2022", Exception("responseCode: Developer error: ${result.debugMessage}"), null)
                fail("Request Failed", HealthEvent.PurchaseFailed)
            }

            BillingClient.BillingResponseCode.ERROR -> {
                // Only this branch queries purchases again in addition to reconnecting.
                controller.connect()
                SteamcLog.info("Error within onPurchasesUpdated: ${result.debugMessage}")
                controller.queryPurchases(callSite = "billing error")
                fail("Request Failed", HealthEvent.PurchaseFailed)
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                SteamcLog.info("Iem is already owned")
                // Uses its own failure message but the generic PurchaseFailed health event, and
                // neither reconnects nor queries.
                fail("Item Owned", HealthEvent.PurchaseFailed)
            }

            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                SteamcLog.error("onPurchasesUpdated", Exception("responseCode: Item not owned: ${result.debugMessage}"), null)
                fail("Request Failed", HealthEvent.PurchaseFailed)
            }

            else -> {
                // Any code not listed above logs its numeric value and fails with the generic
                // message.
                SteamcLog.error("onPurchasesUpdated", Exception("responseCode: Unknown: ${result.responseCode} ${result.debugMessage}"), null)
                fail("Request Failed", HealthEvent.PurchaseFailed)
            }
        }
    }
}
