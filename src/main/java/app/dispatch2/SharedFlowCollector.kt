package app.dispatch2

import com.brirero.brirero.repositories.TourRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SharedFlowCollector(
    private val repository: TourRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each work-info emission is handed to the merge collector with 5; a newer list cancels
        // the collection of the one before.
        repository.workInfosState.collectLatest { LiveDataMergeCollector(repository, 5).emit(it) }
    }
}
