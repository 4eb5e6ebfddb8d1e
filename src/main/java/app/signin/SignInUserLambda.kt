/*
 * Publishes a successful sign-in to the view model by clearing the in-progress flag and then
 * setting the signed-in flag.
 */
package app.signin

import com.google.firebase.auth.FirebaseUser
import com.brirero.brirero.scenes.other.signin.SignInViewModel

internal class SignInUserLambda(
    private val model: SignInViewModel,
    private val user: FirebaseUser,
) {
    fun run() {
        // In-progress gets false before signed-in is published.
        model.mutableInProgress.setValue(false)
        model.mutableSignedIn.setValue(true)
    }
}
