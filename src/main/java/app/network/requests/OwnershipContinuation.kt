@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.requests

import com.brirero.brirero.services.OwnershipV2Service
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resume state for the suspending OwnershipV2Service.getOwnedTours call.
internal class OwnershipContinuation(
    @JvmField val service: OwnershipV2Service,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    /**
     * These keep the configurer, client and builders alive across a suspension inside getOwnedTours.
     */
    @JvmField var configurer: OwnershipRequestConfigurer? = null
    @JvmField var client: HttpClient? = null
    @JvmField var requestBuilder: HttpRequestBuilder? = null
    @JvmField var pendingBuilder: HttpRequestBuilder? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks a resume, so getOwnedTours continues from label rather than
        // starting afresh.
        label = label or Int.MIN_VALUE
        return (OwnershipV2Service::getOwnedTours as (OwnershipV2Service, Any?, Continuation<Any?>) -> Any?)(service, null, this)
    }
}
