@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imagefetch

import coil.disk.DiskCache
import coil.fetch.Fetcher
import coil.fetch.HttpUriFetcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resume state for the suspending HttpUriFetcher.fetch call.
internal class DiskCacheFetchContinuation(
    @JvmField val owner: HttpUriFetcher,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * These fields keep fetch's locals alive across a suspension, and label records where to
     * resume.
     */
    @JvmField var currentFetcher: HttpUriFetcher? = null
    @JvmField var snapshot: DiskCache.Snapshot? = null
    @JvmField var savedState: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Kept so the resumed fetch can read the value or failure of this resume.
        this.result = result
        // the sign bit tells the resumed function that it is being continued
        label = label or Int.MIN_VALUE
        // fetch suspends, so it is entered with this continuation directly
        val fetch: suspend () -> Any? = (owner as Fetcher)::fetch
        // Returns either fetch's result or the suspended marker, and either one is passed up
        // unchanged.
        return (fetch as (Continuation<Any?>) -> Any?)(this)
    }
}
