/*
 * Collects the ongoing-unzips state flow through a read-only view and passes each value to a
 * LiveDataMergeCollector built with 3. State flows never complete, so this call suspends until
 * cancelled.
 */
package app.dispatch2

import com.brirero.brirero.repositories.TourRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow

class LoadingStateCollector(
    private val repository: TourRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.downloadController.ongoingUnzips.stateFlow
            .asStateFlow()
            .collect(LiveDataMergeCollector(repository, 3))
    }
}
