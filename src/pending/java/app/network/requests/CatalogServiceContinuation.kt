/*
 * Holds the suspended state of CatalogV2Service.a across suspensions: the client and request
 * builder in use, the last resume result, and the label that marks where to continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.requests

import com.brirero.brirero.services.CatalogV2Service
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resume state for the suspending CatalogV2Service.a call.
class CatalogServiceContinuation(
    @JvmField val service: CatalogV2Service,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField var client: HttpClient? = null
    @JvmField var requestBuilder: HttpRequestBuilder? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE marks this call as a resumption, so a can tell it from a fresh
        // call and continue from the saved label.
        label = label or Int.MIN_VALUE
        return service.a(null, this)
    }
}
