/*
 * Reacts to each Firebase auth state change by launching an AuthUserUpdater coroutine in the
 * repository's application scope, so the callback returns at once.
 */
package app.dispatch2

import com.google.firebase.auth.FirebaseAuth
import com.brirero.brirero.repositories.AuthRepository
import kotlinx.coroutines.launch

class AuthStateObserver(
    val authRepository: AuthRepository
) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        authRepository.applicationScope.launch(block = AuthUserUpdater(authRepository, auth))
    }
}
