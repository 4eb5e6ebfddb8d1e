/*
 * Resumes a suspended Operation.await call. When it is resumed, it records the result, flags its
 * state and calls await again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package work

import androidx.work.Operation
import androidx.work.await
import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AwaitFutureContinuation(completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {

  var result: Any? = null
  var stateBits: Int = 0
  var future: ListenableFuture<*>? = null

  @Suppress("UNCHECKED_CAST")
  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // ORing in Int.MIN_VALUE sets only the sign bit of stateBits and keeps any lower bits.
    this.stateBits = this.stateBits or Int.MIN_VALUE
    // Re-enters the suspended await with this continuation.
    return (Operation::await as (Operation?, Continuation<Any?>) -> Any?)(null, this)
  }
}
