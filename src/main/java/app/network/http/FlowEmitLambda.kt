/*
 * Pushes the all set into the list's stateFlow, suspending on emit, when run as a coroutine block.
 */
package app.network.http

import com.brirero.brirero.network.ObservableStorageBackedList
import kotlinx.coroutines.CoroutineScope

class FlowEmitLambda(
    val list: ObservableStorageBackedList<Any>,
    val all: Set<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        list.stateFlow.emit(all)
    }
}
