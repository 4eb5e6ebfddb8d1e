/*
 * Builds a coroutine body that loads stored ownership data, but only when the user is signed in.
 */
package app.dispatch2

import com.brirero.brirero.repositories.OwnershipRepository
import kotlinx.coroutines.CoroutineScope

internal fun loadOwnershipLambda(repository: OwnershipRepository): suspend CoroutineScope.() -> Unit =
    {
        if (repository.authRepository.isSignedIn()) {
            repository.loadOwnershipFromStorage()
        }
    }
