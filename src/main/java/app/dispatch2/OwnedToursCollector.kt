/*
 * Handles one owned-tours response. The repository receives the owned tours and re-sorts by its
 * secondary sort and the user location, and then the given scope is cancelled.
 */
package app.dispatch2

import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.repositories.TourRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class OwnedToursCollector(
    private val repository: TourRepository,
    private val scope: CoroutineScope
) : suspend (OwnedToursResponse?) -> Unit {
    override suspend fun invoke(response: OwnedToursResponse?) {
        // A null response passes null on.
        repository.onOwnershipUpdate(response?.ownedTours)
        repository.sortToursByAndUpdate(repository.sortingManager.secondarySort, repository.userLocation)
        // Stops the surrounding sync once the first update has been handled
        scope.cancel()
    }
}
