package com.brirero.brirero.utilities.helpers

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.PowerManager

import app.callbacks.FragmentStartedBlock
import app.dispatch2.DeferredAction
import app.navigation.actions.MultiActionLambda

import com.brirero.brirero.App
import com.draritec.steamclog.SteamcLog

import java.io.File
import java.io.IOException

/**
 * Wraps one MediaPlayer and tracks isPlaying itself. initialize() must run before any other
 * method, because mediaPlayer is lateinit.
 */
class CustomMediaPlayer : MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private lateinit var mediaPlayer: MediaPlayer
    var file: File? = null
        private set
    var isPlaying = false
        /**
         * Fires playingChangedCallback on every assignment, even when the value is unchanged.
         */
        private set(value) {
            field = value
            playingChangedCallback?.invoke(value)
        }

    var playingChangedCallback: MultiActionLambda? = null
    var completionCallback: FragmentStartedBlock? = null
    var preparedCallback: DeferredAction? = null

    fun initialize() {
        mediaPlayer = MediaPlayer().apply {
            setOnCompletionListener(this@CustomMediaPlayer)
            setOnPreparedListener(this@CustomMediaPlayer)
            // A partial wake lock keeps the CPU running during playback while the screen is off.
            setWakeMode(App.app, PowerManager.PARTIAL_WAKE_LOCK)
            try {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
            } catch (e: IllegalStateException) {
                SteamcLog.error("init", e, null)
            }
        }
        SteamcLog.info("Initialized CustomMediaPlayer")
        logState()
    }

    fun loadFile(afd: File) {
        this.file = afd
        logState()
        try {
            mediaPlayer.reset()
            // reset() returns the player to idle, so the tracked flag is cleared to match before
            // the new source is prepared.
            isPlaying = false
            mediaPlayer.setDataSource(afd.absolutePath)
            mediaPlayer.prepare()
        } catch (e: IllegalStateException) {
            // The player is in a bad state: recreate it and try again
            initialize()
            loadFile(afd)
        } catch (e: IOException) {
            SteamcLog.error("loadFile", e, null)
        }
        SteamcLog.info("Reset CustomMediaPlayer")
        logState()
    }

    private fun logState() {
        // Position and duration fall back to 0 when the player can't report them, including before
        // initialize(). Logging never throws.
        SteamcLog.info("CustomMediaPlayer state: isPlaying = ${isPlaying}, currentPosition = ${try { mediaPlayer.currentPosition } catch (e: Exception) { 0 }}, duration = ${try { mediaPlayer.duration } catch (e: Exception) { 0 }}")
    }

    fun pause() {
        logState()
        // The player is paused only while tracked as playing, so a repeated pause() just logs.
        if (isPlaying) {
            try {
                mediaPlayer.pause()
                isPlaying = false
            } catch (e: IllegalStateException) {
                SteamcLog.error("pause", e, null)
            }
        }
        SteamcLog.info("Paused CustomMediaPlayer")
        logState()
    }

    override fun onCompletion(mp: MediaPlayer) {
        logState()
        // Completion is ignored unless tracked as playing, so completionCallback runs at most once
        // per playback.
        if (!isPlaying) {
            SteamcLog.info("Got completion callback, but wasn't playing")
            return
        }
        // This is cleared before the callback runs, so the callback sees isPlaying as false.
        isPlaying = false
        completionCallback?.invoke()
        SteamcLog.info("Completed CustomMediaPlayer")
        logState()
    }

    override fun onPrepared(mp: MediaPlayer?) {
        logState()
        preparedCallback?.invoke()
        SteamcLog.info("Prepared CustomMediaPlayer")
        logState()
    }
}
