/*
 * Keeps the state of CatalogV2Service.c between suspensions. This includes the Json instance,
 * client and request builder it is working with, the result passed on resume, and the label that
 * records how far it got.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.requests

import com.brirero.brirero.services.CatalogV2Service
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.serialization.json.Json

// Resume state for the suspending CatalogV2Service.c call.
class CatalogServiceHttpContinuation(
    @JvmField val service: CatalogV2Service,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    @JvmField var json: Json? = null
    @JvmField var client: HttpClient? = null
    @JvmField var requestBuilder: HttpRequestBuilder? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit of label is the resume flag that c checks. The remaining bits keep the step
        // to continue from.
        label = label or Int.MIN_VALUE
        return service.c(null, this)
    }
}
