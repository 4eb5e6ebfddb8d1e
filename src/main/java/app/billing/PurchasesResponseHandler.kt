/*
 * Turns the callback from a purchase query into the result of a suspended coroutine. Each call
 * resumes the held continuation once: with the purchase list when the billing response is OK or
 * ITEM_ALREADY_OWNED, and otherwise with a GooglePlayConnectionException. A debug-menu flag can
 * force that failure even when billing succeeded.
 */
package app.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.brirero.brirero.utilities.extensions.GooglePlayConnectionException
import com.draritec.debugmenu.generated.AppMenu
import kotlin.Result
import kotlin.coroutines.Continuation

/**
 * Callback handler for QueryPurchases API response.
 */
internal class PurchasesResponseHandler(
    private val continuation: Continuation<List<Purchase>>
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        // ITEM_ALREADY_OWNED is treated the same as OK, so callers also receive the purchase list
        // for it.
        when (result.responseCode) {
            BillingResponseCode.OK,
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // The debug menu can simulate a disconnected billing service
                if (AppMenu.iapDisconnect.value == true) {
                    // When AppMenu.iapDisconnect is on, callers get a failure even though billing
                    // answered OK.
                    continuation.resumeWith(
                        Result.failure(
                            GooglePlayConnectionException(
                                -1,
                                "service disconnected"
                            )
                        )
                    )
                } else {
                    // The list is passed on unchanged, and an empty list still counts as success.
                    continuation.resumeWith(Result.success(list))
                }
            }
            else -> {
                // Any other code becomes a failure carrying billing's own code and debug message,
                // which keeps it apart from the simulated -1 failure.
                continuation.resumeWith(
                    Result.failure(
                        GooglePlayConnectionException(
                            result.responseCode,
                            result.debugMessage
                        )
                    )
                )
            }
        }
    }
}
