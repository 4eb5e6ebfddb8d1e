/*
 * Resumes AuthRepository.fetchIdTokenWithRetry after a suspension. invokeSuspend keeps the
 * incoming Result in result, flags label and re-enters the function with this object as its
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch2

import com.brirero.brirero.repositories.AuthRepository
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AuthLoadContinuation(
    private val repository: AuthRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    lateinit var authRepo: AuthRepository
    var index = 0
    var count = 0

    @JvmField
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit is added, so label 2 becomes Int.MIN_VALUE or 2 and the step number
        // stays readable.
        label = label or Int.MIN_VALUE
        // Re-enters the suspending call with this continuation
        val fetch = AuthRepository::fetchIdTokenWithRetry as (AuthRepository, Any?, Int, Int, Continuation<Any?>) -> Any?
        return fetch(repository, null, 0, 0, this)
    }
}
