/*
 * Logs a failed Google sign-in, at warn level with the status code for an ApiException and at
 * error level for anything else, then writes new values into the shared SignInViewModel's loading,
 * in-progress and signed-in flags.
 */
package app.signin

import com.google.android.gms.common.api.ApiException
import com.brirero.brirero.scenes.other.signin.SignInViewModel
import com.draritec.steamclog.SteamcLog

internal class GoogleSignInErrorHandler(
    private val model: SignInViewModel,
) {
    fun handle(error: Throwable) {
        if (error is ApiException) {
            SteamcLog.warn("handleGoogleSignIn() ApiException, status code=${error.statusCode}:${error.message}")
        } else {
            // A null message is logged as the fixed placeholder text.
            SteamcLog.error("handleGoogleSignIn() failed: ${error.message ?: "Unknown error"}")
        }
        model.mutableLoading.setValue(true)
        model.mutableInProgress.setValue(false)
        model.mutableSignedIn.setValue(false)
    }
}
