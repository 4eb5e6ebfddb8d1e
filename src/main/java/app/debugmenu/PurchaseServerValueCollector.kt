package app.debugmenu

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the URL of each stored "PurchaseServer" selection index to [downstream]; null while
 * nothing is chosen.
 */
class PurchaseServerValueCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        downstream.emit(value?.let { purchaseServers.getOrNull(it) })
    }
}
