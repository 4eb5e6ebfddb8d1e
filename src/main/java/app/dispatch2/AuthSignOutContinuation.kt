/*
 * Resumes AuthRepository.linkToPlayStore. invokeSuspend stores the incoming Result, flags label
 * and re-enters linkToPlayStore with this object; any value that is not a suspension goes on to
 * the completion given to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch2

import com.brirero.brirero.repositories.AuthRepository
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AuthSignOutContinuation(
    private val repository: AuthRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    lateinit var authRepo: AuthRepository

    @JvmField
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in the sign bit keeps the earlier label bits, so repeated resumes leave the same
        // value.
        label = label or Int.MIN_VALUE
        // Re-enters the suspending call with this continuation
        val link = AuthRepository::linkToPlayStore as (AuthRepository, Continuation<Any?>) -> Any?
        return link(repository, this)
    }
}
