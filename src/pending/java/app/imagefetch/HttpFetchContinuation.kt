@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imagefetch

import coil.fetch.HttpUriFetcher
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resume state for the suspending HttpUriFetcher.a call.
class HttpFetchContinuation(
    @JvmField val fetcher: HttpUriFetcher,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * Holds the value or failure this continuation was last resumed with.
     */
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    @Throws(IOException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the resumed function that it is being continued
        label = label or Int.MIN_VALUE
        // Re-enters a with this same object, and its return value passes straight back to the
        // caller.
        return fetcher.a(null, this)
    }
}
