/*
 * Suspend function object whose invocation makes the billing controller connect and query
 * purchases, ignoring the given scope.
 */
package app.billing.purchase

import com.brirero.brirero.play_store.BillingController

import kotlinx.coroutines.CoroutineScope

class BillingConnectLambda(
    val controller: BillingController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.connectAndQueryPurchases()
    }
}
