/*
 * Continuation for HttpCache.findResponse. Its fields hold the request data and the cached
 * response, and each resume calls findResponse again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache

import io.ktor.client.plugins.cache.HttpCache
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FindResponseContinuation(
    val cache: HttpCache,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var requestData: Any? = null
    var cachedResponse: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks the state machine as resumed
        this.label = this.label or Int.MIN_VALUE
        // Only this object is passed; both other arguments are null.
        return cache.findResponse(null, null, this)
    }
}
