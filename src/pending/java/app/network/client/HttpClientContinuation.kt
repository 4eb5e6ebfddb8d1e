/*
 * Holds a suspended frame over client; each resume stores the incoming result, sets the sign bit
 * of label and calls client.a with null and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.client

import io.ktor.client.HttpClient
import kotlin.coroutines.jvm.internal.ContinuationImpl

class HttpClientContinuation(
    val client: HttpClient,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return client.a(null, this)
    }
}
