package app.tour

import com.brirero.brirero.scenes.tour.TourViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

/**
 * Samples the playback position every 250 ms while the scope is active.
 */
private suspend fun TourViewModel.pollAudioPosition(scope: CoroutineScope) {
    while (scope.isActive) {
        // While started is true, the last position is kept.
        if (!started) {
            // A missing service or player, or a throwing read, gives 0.
            positionState.value = audioConnection.service?.mediaPlayer?.let { mediaPlayer ->
                return@let try {
                    mediaPlayer.mp.currentPosition
                } catch (e: Exception) {
                    0
                }
            } ?: 0
        }

        // Delay before the next check
        delay(250)

        // This allows the coroutine to check for cancellation between iterations.
        yield()
    }
}
