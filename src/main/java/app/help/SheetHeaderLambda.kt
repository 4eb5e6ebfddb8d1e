package app.help

import com.brirero.brirero.scenes.other.ListFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the list screen's flows: kind 0 takes the car UX restrictions, kind 1 the storage
 * events. Each value, of either kind, rebuilds the list, as the fragment's own restrictions
 * collector does.
 */
internal class SheetHeaderLambda(
    private val fragment: ListFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        fragment.populateList()
    }
}
