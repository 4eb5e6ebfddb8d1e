package app.billing.purchase

import com.brirero.brirero.play_store.BillingController

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the controller's connectivity updates and hands each one to an [EventCollector].
 */
class BillingPurchaseLambda(
    val controller: BillingController,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each status is applied as kind 0 with the controller as target. This call suspends until the
     * flow completes or the coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        controller.connectivity.flow.collect(EventCollector(controller, 0))
    }
}
