/*
 * Turns a Google sign-in result Intent into a Firebase user emitted to a flow collector. The
 * account's ID token goes to firebaseAuthWithGoogle, and exactly one value is emitted: the user or
 * null.
 */
package app.dispatch2

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseUser
import com.brirero.brirero.repositories.AuthRepository
import kotlinx.coroutines.flow.FlowCollector

internal class GoogleSignInFlow(
    private val data: Intent?,
    private val repository: AuthRepository,
    private val activity: Activity
) {
    suspend fun run(collector: FlowCollector<FirebaseUser?>) {
        val result: GoogleSignInAccount? =
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        val user = result
            ?.let { repository.firebaseAuthWithGoogle(activity, it.idToken) }
        if (user != null) {
            collector.emit(user)
        } else {
            return collector.emit(null)
        }
    }
}
