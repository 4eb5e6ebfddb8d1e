/*
 * Wraps Google Play BillingClient calls as suspend functions and turns their BillingResult codes
 * into a few outcomes for callers. Acknowledge, consume and SKU-detail queries share one mapping:
 * OK returns normally, SERVICE_DISCONNECTED or SERVICE_UNAVAILABLE throws
 * NetworkDisconnectedException, SERVICE_TIMEOUT or ERROR throws BillingClientNeedsRetryException,
 * and any other code throws GooglePlayConnectionException carrying the code and debug message.
 * gpsStartConnectionAsync establishes the connection the other calls depend on. queryPurchaseSync
 * fails at once unless isConnectedAndReady holds, while the other calls rely on the client to
 * report a missing connection as a disconnection code.
 */
package com.brirero.brirero.utilities.extensions

import app.billing.PurchasesResponseHandler
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.brirero.brirero.network.NetworkDisconnectedException
import com.draritec.debugmenu.generated.AppMenu
import com.draritec.steamclog.SteamcLog
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

@Throws(NetworkDisconnectedException::class, GooglePlayConnectionException::class)
suspend fun BillingClient.gpsAcknowledgePurchaseAsync(
    purchase: Purchase,
) {
    // Acknowledgement is keyed only by the purchase token; no other purchase field is sent.
    val token = purchase.purchaseToken
    val acknowledgePurchaseResponseListener = acknowledgePurchase(
        AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .build()
    )
    // The debug message is logged for every result here, successes included.
    SteamcLog.info(acknowledgePurchaseResponseListener.debugMessage)

    val responseCode = acknowledgePurchaseResponseListener.responseCode

    when (responseCode) {
        BillingClient.BillingResponseCode.OK -> {
            return // success
        }
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
            // Both disconnection codes collapse into the same NetworkDisconnectedException, and
            // the original billing code is not kept in it.
            throw NetworkDisconnectedException("Not connected")
        }
        BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
        BillingClient.BillingResponseCode.ERROR -> {
            // Timeouts and generic errors are the retryable cases; the message embeds the numeric
            // code followed by the debug text.
            throw BillingClientNeedsRetryException("responseCode: ${acknowledgePurchaseResponseListener.responseCode} ${acknowledgePurchaseResponseListener.debugMessage}")
        }
        else -> { // FEATURE_NOT_SUPPORTED, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, USER_CANCELLED, ITEM_ALREADY_OWNED, ITEM_NOT_OWNED
            // Every remaining code, including USER_CANCELLED and ITEM_ALREADY_OWNED, is passed on
            // raw in GooglePlayConnectionException.
            throw GooglePlayConnectionException(responseCode = responseCode, debugMessage = acknowledgePurchaseResponseListener.debugMessage)
        }
    }
}

suspend fun BillingClient.gpsConsumePurchaseAsync(
    purchase: Purchase,
) {
    val token = purchase.purchaseToken
    // Only the BillingResult of the consume result is kept; the token it returns is dropped, and
    // codes map exactly as in gpsAcknowledgePurchaseAsync.
    val purchaseResponseListener = consumePurchase(
        ConsumeParams.newBuilder()
            .setPurchaseToken(token)
            .build()
    ).billingResult
    SteamcLog.info(purchaseResponseListener.debugMessage)

    val responseCode = purchaseResponseListener.responseCode

    when (responseCode) {
        BillingClient.BillingResponseCode.OK -> {
            return // success
        }
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
            throw NetworkDisconnectedException("Not connected")
        }
        BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
        BillingClient.BillingResponseCode.ERROR -> {
            throw BillingClientNeedsRetryException("responseCode: ${purchaseResponseListener.responseCode} ${purchaseResponseListener.debugMessage}")
        }
        else -> { // FEATURE_NOT_SUPPORTED, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, USER_CANCELLED, ITEM_ALREADY_OWNED, ITEM_NOT_OWNED
            throw GooglePlayConnectionException(responseCode = responseCode, debugMessage = purchaseResponseListener.debugMessage)
        }
    }
}

/**
 * Wrapper around queryPurchasesAsync which suspends until the result is returned.
 */
suspend fun BillingClient.queryPurchaseSync(skuType: String): List<Purchase> {

    // suspendCoroutine is not cancellable, so the caller stays suspended until the readiness check
    // or PurchasesResponseHandler resumes the continuation.
    return suspendCoroutine { continuation ->
        if (isConnectedAndReady().not()) {
            // Fails fast with the current connectionState as the code instead of querying a client
            // that is not ready.
            continuation.resumeWithException(GooglePlayConnectionException(connectionState, "service not ready"))
            // Returning here keeps queryPurchasesAsync from running after the continuation has
            // already been resumed.
            return@suspendCoroutine
        }
        // The continuation is handed to PurchasesResponseHandler, which has to resume it with the
        // purchase list or an error for this call to finish.
        queryPurchasesAsync(skuType, PurchasesResponseHandler(continuation))
    }
}


/**
 * Suspend version of billingClient#querySkuDetails
 *
 * @throws NetworkDisconnectedException (internet disconnection related exceptions)
 * @throws GooglePlayConnectionException (things like feature not supported - if they come from Google Play - etc)
 * @throws BillingClientNeedsRetryException (happens if a retry should be performed)
 * @throws Exception (rethrow anything the billing client throws)
 */
@Throws(NetworkDisconnectedException::class, GooglePlayConnectionException::class)
suspend fun BillingClient.gpsQuerySkuDetailsBlocking(params: SkuDetailsParams): List<SkuDetails> {
    // Support is checked before the query; an unsupported result throws below without sending any
    // request.
    val featureSupported = isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)

    // debug mode for testing SkuDetails is not supported:
    if (AppMenu.forceProductDetailsNotSupported.value == true) {
        // Comparing with true means a null debug value counts as off; when on, this throws before
        // the support result is looked at.
        throw GooglePlayConnectionException(-2, "Simulate ProductDetails not supported")
    }

    // Destructures the result of the suspend querySkuDetails into its BillingResult and a nullable
    // list.
    val (billingResult, skuDetailsList) = if (featureSupported.responseCode == BillingResponseCode.OK) {
        querySkuDetails(params)
    } else {
        throw GooglePlayConnectionException(featureSupported.responseCode, featureSupported.debugMessage)
    }

    val responseCode = billingResult.responseCode

    when (responseCode) {
        BillingResponseCode.OK ->
            return skuDetailsList ?: listOf()
        BillingResponseCode.SERVICE_DISCONNECTED,
        BillingResponseCode.SERVICE_UNAVAILABLE -> {
            // Unlike acknowledge and consume, this logs the debug message only on failure codes.
            SteamcLog.info(billingResult.debugMessage)
            throw NetworkDisconnectedException("Not connected")
        }
        BillingResponseCode.SERVICE_TIMEOUT,
        BillingResponseCode.ERROR -> {
            SteamcLog.info(billingResult.debugMessage)
            throw BillingClientNeedsRetryException("Result: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
        else -> {
            SteamcLog.info(billingResult.debugMessage)
            throw GooglePlayConnectionException(responseCode, billingResult.debugMessage)
        }
    }
}

/**
 * Suspend version of billingClient#startConnection
 */
suspend fun BillingClient.gpsStartConnectionAsync(): Boolean {
    // Returns true without suspending when the client already reports ready.
    if (isReady()) {
        SteamcLog.info("Connection started, but was already ready")
        return true
    }

    // Cancellable, so a cancelled caller stops waiting; a listener callback arriving later is
    // caught by the isActive checks.
    return suspendCancellableCoroutine { continuation ->
        if (isReady()) {
            SteamcLog.info("Connection started, but was already ready")
            // Readiness is rechecked inside the block so a ready client resumes with true instead
            // of starting a second connection.
            continuation.resume(true)
        } else {
            startConnection(
                object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        when {
                            // The listener can fire after the continuation was resumed or
                            // cancelled, for example a disconnect after a successful setup;
                            // resuming again would throw, so those calls are only logged.
                            continuation.isActive.not() -> {
                                SteamcLog.info("Coroutine was already resumed, ignoring request.")
                            }
                            billingResult.responseCode == BillingResponseCode.OK -> {
                                continuation.resume(true)
                            }
                            else -> {
                                SteamcLog.info(billingResult.debugMessage)
                                // A DEVELOPER_ERROR whose message reports a connection already in
                                // progress becomes DuplicateConnectionRequestException; this
                                // depends on that exact message text.
                                if (billingResult.responseCode == BillingResponseCode.DEVELOPER_ERROR && billingResult.debugMessage.contains("Client is already in the process of connecting to billing service")) {
                                    continuation.resumeWithException(DuplicateConnectionRequestException("Duplicate connection"))
                                } else {
                                    continuation.resumeWithException(GooglePlayConnectionException(billingResult.responseCode, billingResult.debugMessage))
                                }
                            }
                        }
                    }

                    // A disconnect before setup finishes resolves to false instead of throwing.
                    override fun onBillingServiceDisconnected() {
                        when {
                            continuation.isActive.not() -> {
                                SteamcLog.info("Coroutine was already resumed, ignoring request.")
                            }
                            else -> {
                                continuation.resume(false)
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * Convenience method used to determine if we are connected to Google Play and ready to make queries.
 */
fun BillingClient.isConnectedAndReady(): Boolean {
    // Requires both CONNECTED state and isReady; either one alone gives false.
    return this.connectionState == BillingClient.ConnectionState.CONNECTED && this.isReady
}
