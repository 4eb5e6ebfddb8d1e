/*
 * Runs OAuth sign-in through authRepository, flagging progress first and passing the resulting
 * user to signedIn.
 */
package app.signin

import androidx.fragment.app.FragmentActivity
import com.brirero.brirero.scenes.other.signin.SignInViewModel

/**
 * On any exception false is published through mutableSignedIn and in-progress is cleared.
 */
private suspend fun SignInViewModel.signInCoroutine(activity: FragmentActivity) {

    mutableLoading.value = false
    mutableInProgress.value = true

    try {
        val credentials = authRepository.signInWithOAuth(
            activity = activity,
        )

        // A null user makes !! throw, which the catch handles like any sign-in failure.
        signedIn(credentials.user!!)
    } catch (e: Exception) {
        mutableSignedIn.value = false
        mutableLoading.value = true
        mutableInProgress.value = false
    }
}
