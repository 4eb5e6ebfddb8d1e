/*
 * Resumes AuthRepository.fetchToken: on each resume, invokeSuspend records the Result, marks label
 * and calls fetchToken again with itself as continuation, so that call can go on from the saved
 * label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch2

import com.brirero.brirero.repositories.AuthRepository
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AuthTokenContinuation(
    private val repository: AuthRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // For example, label 0 becomes Int.MIN_VALUE, since only the sign bit is added.
        label = label or Int.MIN_VALUE
        // Re-enters the suspending call with this continuation
        val fetch = AuthRepository::fetchToken as (AuthRepository, Continuation<Any?>) -> Any?
        return fetch(repository, this)
    }
}
