/*
 * Carries the suspended state of HttpHeadersHelper.buildHeaders; resuming stores the incoming
 * result, sets the sign bit of label and calls buildHeaders back with this frame as its only extra
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.http

import com.brirero.brirero.network.HttpHeadersHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class HelperContinuation(
    val helper: HttpHeadersHelper,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var key: String? = null
    var savedHelper: HttpHeadersHelper? = null
    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return (HttpHeadersHelper::buildHeaders as (HttpHeadersHelper, Continuation<Any?>) -> Any?)(helper, this)
    }
}
