/*
 * Builds a coroutine body passing each GPS user emission to OwnershipCollector, which clears cache
 * on sign-out.
 */
package app.dispatch2

import com.brirero.brirero.repositories.OwnershipRepository
import kotlinx.coroutines.CoroutineScope

internal fun toursFlowCollector(repository: OwnershipRepository): suspend CoroutineScope.() -> Unit =
    {
        repository.authRepository.gpsUser.collect(OwnershipCollector(repository, 1))
    }
