/*
 * Continuation for HttpCache.findAndRefresh. Each resume stores the result, flags the label and
 * calls findAndRefresh again with this object, which keeps the request, response, cached value and
 * vary headers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache

import io.ktor.client.plugins.cache.HttpCache
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FindAndRefreshContinuation(
    val cache: HttpCache,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var request: HttpRequest? = null
    var response: HttpResponse? = null
    var cachedValue: Any? = null
    var varyHeaders: Map<*, *>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks the state machine as resumed
        this.label = this.label or Int.MIN_VALUE
        return cache.findAndRefresh(null, null, this)
    }
}
