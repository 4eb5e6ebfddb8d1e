package app.dispatch2

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.brirero.brirero.repositories.TourRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LiveDataMergeCollector(
    private val repository: TourRepository,
    private val kind: Int
) : FlowCollector<Any?> {
    // Collects every LiveData source at once, forwarding each change as an update
    suspend fun collectLiveData(sources: List<*>) {
        // A source's flow never ends, so each is collected in its own coroutine; this returns
        // only when the collection is cancelled.
        coroutineScope {
            for (source in sources) {
                launch { (source as LiveData<*>).asFlow().collect(LiveDataMergeCollector(repository, 4)) }
            }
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
