package com.brirero.brirero.scenes.other.signin

/**
 * SignInFragment reports the outcome of sign-in to its host through this callback.
 */
interface SignInDelegate {

    fun signInResult(signInFragment: SignInFragment, result: Result<Any?>)
}
