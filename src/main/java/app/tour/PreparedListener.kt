/*
 * Starts audio when a MediaPlayer finishes preparing. The variant decides which owner the shared
 * KoinComponent is cast to.
 */
package app.tour

import android.media.MediaPlayer
import com.brirero.brirero.scenes.tour.TourViewModel
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import org.koin.core.component.KoinComponent

class PreparedListener constructor(
    private val koinComponent: KoinComponent,
    private val variant: Int
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        // variant 0 serves the tour's blank audio player, any other the sample manager
        when (variant) {
            // Starts the view model's blank player rather than the one passed in; the component
            // must be a TourViewModel or the cast throws.
            0 -> {
                (koinComponent as TourViewModel).blankAudioPlayer.start()
            }
            else -> {
                // The loading flag is cleared only after playback has started.
                mediaPlayer.start()
                (koinComponent as AudioSampleManager).loading = false
            }
        }
    }
}
