/*
 * Adapts a flow of unlock responses into the ownership each carries, emitting one
 * OwnedToursResponse for every UnlockedResponse in source order.
 */
package com.brirero.brirero.repositories

import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.models.ownership.v2.UnlockedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<UnlockedResponse>.mapVoucherResponses(): Flow<OwnedToursResponse> = UnlockedToursFlow(this)

class UnlockedToursFlow(private val source: Flow<UnlockedResponse>) : Flow<OwnedToursResponse> {
    override suspend fun collect(collector: FlowCollector<OwnedToursResponse>) {
        // The source is collected again on every collect call, so the flow stays cold.
        source.collect { value ->
            collector.emit(value.ownership)
        }
    }
}
