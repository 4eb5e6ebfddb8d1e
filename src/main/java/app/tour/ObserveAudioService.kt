/*
 * Sets gpsReadyState true whenever the audio connection reports connected with a non-null service;
 * disconnects leave it unchanged.
 */
package app.tour

import com.brirero.brirero.scenes.tour.TourViewModel
import kotlinx.coroutines.flow.collectIndexed

private suspend fun TourViewModel.observeAudioService() {
    audioConnection.connected.collectIndexed { _, connected ->
        when (connected && audioConnection.service != null) {
            true -> gpsReadyState.value = true
            else -> Unit
        }
    }
}
