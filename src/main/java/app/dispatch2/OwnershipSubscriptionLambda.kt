/*
 * Builds a coroutine body requesting an owned-tours refresh on each non-null user identifier
 * emission.
 */
package app.dispatch2

import com.brirero.brirero.repositories.OwnershipRepository
import kotlinx.coroutines.CoroutineScope

internal fun ownershipSubscriptionLambda(repository: OwnershipRepository): suspend CoroutineScope.() -> Unit =
    {
        repository.authRepository.userIdentifier.collect(OwnershipCollector(repository, 2))
    }
