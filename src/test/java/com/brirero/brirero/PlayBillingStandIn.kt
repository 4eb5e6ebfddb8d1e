/*
 * Answers the Play Billing library's calls in Robolectric tests through one shared object.
 * ShadowBillingClientBuilder keeps the listener the app sets and builds a Client, which it also
 * publishes as PlayBillingStandIn.client so tests can reach it. Client answers queries from the
 * lazily loaded product map and from its own owned list. It records each launched flow's SKUs and
 * posts a cancellation to the main looper. A test may call deliverPurchase only after the app has
 * built its client, and reset() between tests clears the flow list and the client reference.
 */
package com.brirero.brirero

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.io.File
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Collections
import java.util.UUID
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The device's Play Store billing service, which Robolectric lacks (README "Stand-ins"). The app's
 * `BillingClient.newBuilder(context)...build()` gives [Client] (through [ShadowBillingClientBuilder], named in
 * robolectric.properties): it connects, offers the catalog's products (stubs/server/data/catalog.json, prices in cents)
 * and the bundle upgrade tiers as SKU details, knows no purchases, and answers every purchase flow unpaid (USER_CANCELED). Only a test's own call,
 * [deliverPurchase], hands the app a purchase, and it is signed with a key of its own, not Play's.
 */
object PlayBillingStandIn {
    /** SKUs whose purchase flow the app launched, in order. */
    val launchedFlows: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The client the app built last. */
    @Volatile var client: Client? = null

    /**
     * Maps each product id to its title and its price in cents. The file is read once, on first
     * use, from the directory named by the server.data system property, else from
     * stubs/server/data relative to the working directory. A missing file or key throws to that
     * first caller.
     */
    private val products: Map<String, Pair<String, Int>> by lazy {
        val catalog = JSONObject(File(System.getProperty("server.data") ?: "stubs/server/data", "catalog.json").readText())
        val found = HashMap<String, Pair<String, Int>>()
        for (key in listOf("tours", "bundles")) {
            val entries = catalog.getJSONArray(key)
            for (i in 0 until entries.length()) {
                val entry = entries.getJSONObject(i)
                // A product id listed in both arrays keeps the bundles entry, because bundles are
                // read second.
                found[entry.getString("product")] = entry.getJSONObject("descriptionText").getString("title") to entry.getInt("price")
            }
        }
        // The upgrade tiers the server offers for a partly owned bundle (one tier per missing tour).
        for (tier in 1..3) found["com.brirero.upgrade.tier$tier"] = "Upgrade, $tier tours" to tier * 799
        // Tier prices grow linearly: tier 2 costs 2 × 799 = 1598 cents, shown as $15.98. A catalog
        // product with a tier's id is overwritten by the tier.
        found
    }

    /** The price Play shows for a catalog product, e.g. "$9.99". */
    fun price(sku: String): String? = products[sku]?.let { String.format("$%d.%02d", it.second / 100, it.second % 100) }

    /** A purchase of [sku] completes, as if paid, and reaches the app's listener (signed, but not by Play's key). */
    fun deliverPurchase(sku: String): Purchase {
        // Fresh UUIDs make each order id and token unique, so consuming one delivered purchase
        // removes only that one.
        val json = JSONObject()
            .put("orderId", "GPA.0000-${UUID.randomUUID()}")
            .put("packageName", "com.brirero.brirero")
            .put("productId", sku)
            .put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0)
            .put("purchaseToken", "token-${UUID.randomUUID()}")
            .put("acknowledged", false)
            .toString()
        // A new 2048-bit RSA key pair is generated on every call, and its public half is thrown
        // away, so nothing can verify this signature later.
        val signer = Signature.getInstance("SHA1withRSA")
        signer.initSign(KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private)
        signer.update(json.toByteArray())
        // The signature is Base64 with no line breaks.
        val purchase = Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP))
        // Throws IllegalStateException if no client has been built since the last reset.
        val client = client ?: error("the app built no billing client")
        // The purchase is added before the listener runs, so a query the listener starts already
        // sees it.
        client.owned += purchase
        // If the app set no listener, the purchase is only recorded as owned.
        client.listener?.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), mutableListOf(purchase))
        return purchase
    }

    /**
     * The old client's owned purchases go with it, since the next build starts a new, empty list.
     */
    fun reset() {
        launchedFlows.clear()
        client = null
    }

    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    class Client(val listener: PurchasesUpdatedListener?) : BillingClient() {
        // Volatile, since connection calls and readers may run on different threads.
        @Volatile private var state = ConnectionState.DISCONNECTED
        internal val owned: MutableList<Purchase> = Collections.synchronizedList(mutableListOf())
        // Callbacks posted here run only when the main looper runs them, never inside the call
        // that posts them.
        private val main = Handler(Looper.getMainLooper())

        override fun getConnectionState() = state
        override fun isReady() = state == ConnectionState.CONNECTED

        // Connects synchronously on every call, including after endConnection, and never reports a
        // disconnection.
        override fun startConnection(listener: BillingClientStateListener) {
            state = ConnectionState.CONNECTED
            listener.onBillingSetupFinished(result(BillingResponseCode.OK))
        }

        // Only isReady and getConnectionState change. No other method checks the state, so calls
        // keep answering after closing.
        override fun endConnection() {
            state = ConnectionState.CLOSED
        }

        // Every feature is reported as supported.
        override fun isFeatureSupported(feature: String) = result(BillingResponseCode.OK)

        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
            // Unknown SKUs are dropped, so the listener may get fewer details than it asked for,
            // or none. Micros are cents × 10,000: 999 cents becomes 9,990,000.
            val details = params.skusList.mapNotNull { sku ->
                val (title, _) = products[sku] ?: return@mapNotNull null
                SkuDetails(
                    JSONObject().put("productId", sku).put("type", params.skuType).put("title", title)
                        .put("price", price(sku)).put("price_amount_micros", products[sku]!!.second * 10_000L)
                        .put("price_currency_code", "USD").toString()
                )
            }
            // Answered synchronously, on the caller's thread.
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details)
        }

        // The caller gets a copy of the list, so later deliveries or consumes don't change it. The
        // type is ignored, so every product type shares one list.
        override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned.toList())

        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned.toList())

        /** Shows the purchase sheet, which nobody pays: the listener hears USER_CANCELED. */
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // Reads SKUs by reflection from every List-typed declared field that holds SkuDetails.
            // Params built only from ProductDetails yield none.
            val skus = BillingFlowParams::class.java.declaredFields
                .filter { List::class.java.isAssignableFrom(it.type) }
                .flatMap { field -> (field.apply { isAccessible = true }.get(params) as? List<*>).orEmpty() }
                .filterIsInstance<SkuDetails>().map { it.sku }
            launchedFlows += skus
            // Posted rather than called, so launchBillingFlow returns OK first and the
            // USER_CANCELED result arrives once the looper runs.
            main.post { listener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "unpaid"), null) }
            return result(BillingResponseCode.OK)
        }

        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            // Removes every owned purchase with that token. An unknown token still answers OK.
            owned.removeAll { it.purchaseToken == params.purchaseToken }
            listener.onConsumeResponse(result(BillingResponseCode.OK), params.purchaseToken)
        }

        // The purchase's acknowledged flag stays false, since its JSON is never rewritten.
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))

        private fun unsupported() = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = unsupported()
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = unsupported()
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = unsupported()
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) =
            l.onAlternativeBillingOnlyTokenResponse(unsupported(), null)
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) =
            l.onExternalOfferReportingDetailsResponse(unsupported(), null)
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = l.onBillingConfigResponse(unsupported(), null)
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = l.onAlternativeBillingOnlyAvailabilityResponse(unsupported())
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = l.onExternalOfferAvailabilityResponse(unsupported())
        // Product details are unsupported, so products reach the app only through the SKU-details
        // query.
        override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) = l.onProductDetailsResponse(unsupported(), emptyList())
        // History is always empty, even when purchases are owned.
        override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), emptyList())
        override fun queryPurchaseHistoryAsync(skuType: String, l: PurchaseHistoryResponseListener) = l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), emptyList())
    }
}

/** Routes the app's `BillingClient.Builder` to [PlayBillingStandIn.Client]. */
@Implements(className = "com.android.billingclient.api.BillingClient\$Builder", isInAndroidSdk = false)
class ShadowBillingClientBuilder {
    @RealObject private lateinit var builder: BillingClient.Builder
    /**
     * Null until setListener is called. A client built without it has no listener, so deliveries
     * and flow results reach no one.
     */
    private var listener: PurchasesUpdatedListener? = null

    @Implementation
    protected fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder {
        this.listener = listener
        return builder
    }

    /**
     * Each build replaces PlayBillingStandIn.client, so deliverPurchase always targets the newest
     * client.
     */
    @Implementation
    protected fun build(): BillingClient = PlayBillingStandIn.Client(listener).also { PlayBillingStandIn.client = it }
}
