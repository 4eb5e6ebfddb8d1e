package app.signin

import com.google.firebase.auth.FirebaseUser
import com.brirero.brirero.scenes.other.signin.SignInViewModel
import kotlin.Result

internal class SignInUserLambda(
    private val model: SignInViewModel,
    private val user: FirebaseUser,
) {
    fun run() {
        // In-progress gets false before the signed-in user is passed on.
        model.mutableInProgress.setValue(false)
        model.mutableSignedIn.setValue(Result.success(user))
    }
}
