/*
 * Continuation for the top-level interceptReceiveLegacy function. Its pipeline field keeps the
 * pipeline context across suspension, and each resume stores the result and flags the label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache

import io.ktor.client.plugins.cache.interceptReceiveLegacy
import io.ktor.util.pipeline.PipelineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class InterceptReceiveLegacyContinuation (completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var pipeline: PipelineContext<*, *>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks the state machine as resumed
        this.label = this.label or Int.MIN_VALUE
        // All four regular arguments are null; only this continuation is passed.
        return interceptReceiveLegacy(
            null,
            null,
            null,
            null,
            this
        )
    }
}
