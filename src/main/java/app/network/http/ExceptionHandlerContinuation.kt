@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.http

import com.brirero.brirero.network.ExceptionHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes parseErrorBody with null plus this frame; the frame keeps the saved handler and result
 * between suspensions.
 */
internal class ExceptionHandlerContinuation(
    val ehLambda: ExceptionHandler,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var savedHandler: ExceptionHandler? = null
    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit but keeps the low bits, so the resumed call can tell a resumption from
        // a fresh start.
        label =
            label or Int.MIN_VALUE

        return (ExceptionHandler::parseErrorBody as (ExceptionHandler, Any?, Continuation<Any?>) -> Any?)(ehLambda, null, this)
    }
}
