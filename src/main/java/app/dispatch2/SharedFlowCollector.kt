package app.dispatch2

import com.brirero.brirero.repositories.TourRepository
import kotlinx.coroutines.CoroutineScope

class SharedFlowCollector(
    private val repository: TourRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each work-info emission is handed to the merge collector with 5.
        repository.workInfosState.collect(LiveDataMergeCollector(repository, 5))
    }
}
