/*
 * Forwards each ongoing-downloads state to throttledUpdate through a kind-0
 * LiveDataMergeCollector; collecting a StateFlow never completes, so run returns only on
 * cancellation.
 */
package app.dispatch2

import com.brirero.brirero.repositories.TourRepository
import kotlinx.coroutines.flow.asStateFlow

class TourStateObserver(
    private val repository: TourRepository
) {
    suspend fun run() {
        repository.downloadController.ongoingDownloads.stateFlow
            .asStateFlow().collect(LiveDataMergeCollector(repository, 0))
    }
}
