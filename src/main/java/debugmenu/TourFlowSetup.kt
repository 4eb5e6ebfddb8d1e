package debugmenu

import kotlinx.coroutines.flow.FlowCollector

/**
 * Feeds TourMenu.lazyFlow. Its body is not in the tree and nothing reads that flow, so it emits
 * nothing.
 */
suspend fun TourFlowSetup(collector: FlowCollector<Any?>) {
}
