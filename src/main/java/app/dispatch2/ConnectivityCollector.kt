/*
 * Builds a coroutine body that feeds connectivity updates into an OwnershipCollector using branch
 * 0.
 */
package app.dispatch2

import com.brirero.brirero.repositories.OwnershipRepository
import kotlinx.coroutines.CoroutineScope

internal fun connectivityCollector(repository: OwnershipRepository): suspend CoroutineScope.() -> Unit =
    {
        repository.connectivity.flow.collect(OwnershipCollector(repository, 0))
    }
