/*
 * Requests an owned-tours refresh, then collects the owned-tours flow. Each value goes to an
 * OwnedToursCollector, which cancels the scope given to invoke.
 */
package app.dispatch2

import com.brirero.brirero.repositories.TourRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class OwnershipSyncCoroutine(
    private val repository: TourRepository,
    private val force: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.ownershipRepository.requestOwnedToursUpdate(emitLoading = force)
        // collectLatest drops an unfinished handler when a newer value arrives.
        repository.ownershipRepository.ownedTours
            .collectLatest(OwnedToursCollector(repository, scope))
    }
}
