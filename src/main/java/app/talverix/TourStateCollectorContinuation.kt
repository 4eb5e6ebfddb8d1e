/*
 * Stores the suspended state of TalveRixFlowCollector.collectTours between resumptions;
 * suppressing the visibility checks lets it extend the standard library's internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.talverix

import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TourStateCollectorContinuation(
    val collector: TalveRixFlowCollector,
    completion: Continuation<Any?>?
): ContinuationImpl(completion) {

    var fragment: TalveRixFragment? = null
    var iterator: Iterator<*>? = null
    var value: Any? = null

    /**
     * Keeps the Result wrapper in value, then re-enters collectTours with a null argument and
     * itself as the continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        value = result
        return (TalveRixFlowCollector::collectTours as (TalveRixFlowCollector, Any?, Continuation<Any?>) -> Any?)(collector, null, this)
    }

}
