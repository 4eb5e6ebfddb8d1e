/*
 * Holds the suspended state of HttpCache.a between resumptions. The file-level suppression lets it
 * call HttpCache members that are not visible outside Ktor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache

import io.ktor.client.plugins.cache.HttpCache
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CacheLookupContinuation(
    val cache: HttpCache,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var callback: Function1<*, *>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks the state machine as resumed
        this.label = this.label or Int.MIN_VALUE
        // Re-enters a with itself as the continuation and null for every other argument.
        return cache.a(null, null, null, null, this)
    }
}
