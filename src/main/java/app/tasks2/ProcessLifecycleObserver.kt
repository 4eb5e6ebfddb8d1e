/*
 * Suspends while collecting process lifecycle events, passing each to a FragmentStartedBlock.
 */
package app.tasks2

import com.brirero.brirero.App

class ProcessLifecycleObserver(private val app: App) {
    suspend fun run() {
        app.processLifecycleFlow.events.collect(FragmentStartedBlock(app))
    }
}
