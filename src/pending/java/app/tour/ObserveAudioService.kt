package app.tour

import com.brirero.brirero.scenes.tour.TourViewModel
import kotlinx.coroutines.flow.collectIndexed

/**
 * Marks GPS ready once a connection has a service; never resets it.
 */
private suspend fun TourViewModel.observeAudioService() {
    getAudioConnection().flow.collectIndexed { _, connection ->
        when (connection.isReady && connection.service != null) {
            true -> gpsReadyState.value = true
            else -> Unit
        }
    }
}
