/*
 * Resumes AuthRepository.storeUserIdentifier. invokeSuspend saves the incoming Result, flags label
 * and calls storeUserIdentifier again with two null arguments and this object as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch2

import com.brirero.brirero.repositories.AuthRepository
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AuthUserContinuation(
    private val repository: AuthRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    lateinit var authRepo: AuthRepository

    @JvmField
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The lower bits of label hold the step and are kept, so label 1 becomes Int.MIN_VALUE or
        // 1.
        label = label or Int.MIN_VALUE
        // Re-enters the suspending call with this continuation
        val store = AuthRepository::storeUserIdentifier as (AuthRepository, Any?, Any?, Continuation<Any?>) -> Any?
        return store(repository, null, null, this)
    }
}
