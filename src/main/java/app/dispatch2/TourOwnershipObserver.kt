/*
 * Feeds each ownership value's owned tours to onOwnershipUpdate, passing null for a null value;
 * collectLatest cancels an unfinished update when newer data arrives.
 */
package app.dispatch2

import com.brirero.brirero.repositories.TourRepository
import kotlinx.coroutines.flow.collectLatest

class TourOwnershipObserver(
    private val repository: TourRepository
) {
    suspend fun run() {
        repository.ownershipRepository.ownedTours.collectLatest { response ->
            repository.onOwnershipUpdate(response?.ownedTours)
        }
    }
}
