package app.data.updates

import app.billing.purchase.EventCollector
import com.brirero.brirero.utilities.helpers.AudioSampleManager

/** Collects the manager's shared flow for as long as the calling coroutine runs. */
class AudioSampleCollector(private val manager: AudioSampleManager) {
    suspend fun collect() {
        // This only returns if the flow completes. Cancel the calling coroutine to stop it.
        manager.connectivity.flow.collect(EventCollector(manager, 22))
    }
}
