/*
 * Suspend block that asks the repository to update its current user from the given FirebaseAuth
 * instance.
 */
package app.dispatch2

import com.google.firebase.auth.FirebaseAuth
import com.brirero.brirero.repositories.AuthRepository
import kotlinx.coroutines.CoroutineScope

class AuthUserUpdater(
    private val repository: AuthRepository,
    private val auth: FirebaseAuth?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit{
        return invokeSuspend()
    }
    
    suspend fun invokeSuspend() {
        // Precondition: auth must not be null, or !! throws NullPointerException.
        repository.updateCurrentUser(auth!!)
    }
}
