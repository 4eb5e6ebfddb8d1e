/*
 * Keeps the frame of HttpHeadersHelper.addRequestHeaders across suspension; each resume records
 * the result, sets the sign bit of label and re-invokes that function with a null argument and
 * this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.http

import com.brirero.brirero.network.HttpHeadersHelper
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class HttpHeadersContinuation(
    val helper: HttpHeadersHelper,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var headerName: String? = null
    var state: Any? = null

    var result: Any? = null
    var label: Int = 0
    var requestBuilder: HttpRequestBuilder? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        // The cast exposes the Continuation parameter, so the suspend function can be called from
        // this non-suspend method.
        return (HttpHeadersHelper::addRequestHeaders as (HttpHeadersHelper, Any?, Continuation<Any?>) -> Any?)(helper, null, this)
    }
}
