package com.brirero.brirero.utilities

import android.support.v4.media.session.MediaSessionCompat

/**
 * We are able to trigger stop, pause, play and seek based on receiving user interaction with the
 * media session's playback controls.
 */
class TourAudioMediaSessionCallback: MediaSessionCompat.Callback() {
    /**
     * Stays null until a service is assigned; meanwhile every media-session command is silently
     * ignored.
     */
    var audioService: TourAudioService? = null

    override fun onPlay() {
        if (audioService != null) audioService!!.play()
    }

    override fun onPause() {
        if (audioService != null) audioService!!.pause()
    }

    override fun onSeekTo(pos: Long) {
        // The session passes milliseconds; toInt keeps only the low 32 bits of larger values.
        if (audioService != null) audioService!!.seekTo(pos.toInt())
    }

    override fun onStop() {
        if (audioService != null) audioService!!.stop()
    }
}
