package app.dispatch2

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.brirero.brirero.repositories.TourRepository
import kotlinx.coroutines.flow.FlowCollector

class LiveDataMergeCollector(
    private val repository: TourRepository,
    private val kind: Int
) : FlowCollector<Any?> {
    // Collects every LiveData source in turn, forwarding each change as an update
    suspend fun collectLiveData(sources: List<*>) {
        // Each source's flow is collected to completion before the next starts, so later sources
        // are reached only after earlier flows end.
        for (source in sources) {
            (source as LiveData<*>).asFlow().collect(LiveDataMergeCollector(repository, 4))
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> repository.throttledUpdate(Unit)
            1 -> repository.throttledUpdate(Unit)
            2 -> repository.throttledUpdate(Unit)
            3 -> repository.throttledUpdate(Unit)
            4 -> repository.throttledUpdate(Unit)
            else -> {
                collectLiveData(value as List<*>)
            }
        }
    }
}
