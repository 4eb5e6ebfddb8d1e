/*
 * Resumes a suspended BitmapFactoryDecoder.decode call: data, semaphore and label keep its state
 * across suspensions, and invokeSuspend stores the delivered result before calling decode again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.decode

import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Semaphore

internal class DecodeContinuation(
    val decoder: BitmapFactoryDecoder,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var data: Any? = null
    var semaphore: Semaphore? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit keeps the low bits, so label 1 becomes 0x80000001.
        label = label or Int.MIN_VALUE
        // Re-enters decode() with this object carrying its saved state.
        val decode: suspend () -> DecodeResult = decoder::decode
        return (decode as (Continuation<Any?>) -> Any?).invoke(this)
    }
}
