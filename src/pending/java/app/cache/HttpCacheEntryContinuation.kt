/*
 * Continuation for the suspending HttpCacheEntry function. Its shared and response fields persist
 * across suspension, and each resume re-enters that function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache

import io.ktor.client.plugins.cache.HttpCacheEntry
import io.ktor.client.statement.HttpResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class HttpCacheEntryContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var shared: Boolean = false
    var response: HttpResponse? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks the state machine as resumed
        this.label = this.label or Int.MIN_VALUE
        // The trailing continuation argument makes this a direct call to the suspending
        // HttpCacheEntry function, not a constructor.
        return HttpCacheEntry(false, null, this)
    }
}
