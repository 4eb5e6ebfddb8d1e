/*
 * Owns a single MediaPlayer that initialize() configures, loadFile() loads synchronously and
 * pause() stops, and forwards the player's completion and prepared events to callbacks the caller
 * sets. The playing flag is the shared state: every write to it is reported through
 * playingChangedCallback, and onCompletion only fires completionCallback while it is true. Player
 * errors are logged rather than thrown, and logState() records the flag, position and duration
 * around each step.
 */
package com.brirero.brirero.utilities.helpers

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.PowerManager

import com.brirero.brirero.App
import com.brirero.brirero.utilities.TourAudioService
import com.draritec.steamclog.SteamcLog

import java.io.File
import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Wraps one MediaPlayer and tracks playing itself. initialize() must run before any other
 * method, because mp is lateinit.
 */
class CustomMediaPlayer : MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * initialize() replaces this with a new instance each time it runs, including on the recovery
     * path in loadFile().
     */
    lateinit var mp: MediaPlayer
    var file: File? = null
        private set
    /**
     * Every assignment calls playingChangedCallback, even when the value does not change, so each
     * loadFile() reports false.
     */
    var playing = false
        set(value) {
            field = value
            playingChangedCallback?.invoke(value)
        }

    var playingChangedCallback: ((Boolean) -> Unit)? = null
    var completionCallback: (() -> Unit)? = null
    var preparedCallback: (() -> Unit)? = null

    /** Duration of the loaded file in milliseconds. */
    val duration: Int
        get() = mp.duration

    /** The playback position in milliseconds, sampled every TourAudioService.DELAY_MS while collected. */
    val positionFlow: Flow<Int> = flow {
        // The loop never ends by itself: it stops only when the collecting coroutine is cancelled
        // during delay, and each collector runs its own loop because the flow is cold.
        while (true) {
            emit(try { mp.currentPosition } catch (e: Exception) { 0 })
            delay(TourAudioService.DELAY_MS)
        }
    }

    fun initialize() {
        mp = MediaPlayer().apply {
            setOnCompletionListener(this@CustomMediaPlayer)
            setOnPreparedListener(this@CustomMediaPlayer)
            // A partial wake lock keeps the CPU running during playback; if setting the audio
            // attributes below fails, the failure is only logged and the player is kept.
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
        // The file is recorded before loading, so it stays set even when every load attempt below
        // fails.
        this.file = afd
        logState()
        try {
            mp.reset()
            playing = false
            mp.setDataSource(afd.absolutePath)
            mp.prepare()
        } catch (e: IllegalStateException) {
            // The player is in a bad state: release it, recreate it and try once more
            mp.release()
            initialize()
            playing = false
            try {
                mp.setDataSource(afd.absolutePath)
                mp.prepare()
            } catch (e: IllegalStateException) {
                SteamcLog.error("loadFile", e, null)
            } catch (e: IOException) {
                SteamcLog.error("loadFile", e, null)
            }
        } catch (e: IOException) {
            SteamcLog.error("loadFile", e, null)
        }
        SteamcLog.info("Reset CustomMediaPlayer")
        logState()
    }

    fun logState() {
        // Each getter is wrapped separately, so this works before initialize(): an unset lateinit
        // mp throws inside the try and is logged as 0.
        SteamcLog.info("CustomMediaPlayer state: isPlaying = ${playing}, currentPosition = ${try { mp.currentPosition } catch (e: Exception) { 0 }}, duration = ${try { mp.duration } catch (e: Exception) { 0 }}")
    }

    fun pause() {
        logState()
        // The player is paused only while playing; if pause() throws, playing stays true.
        if (playing) {
            try {
                mp.pause()
                playing = false
            } catch (e: IllegalStateException) {
                SteamcLog.error("pause", e, null)
            }
        }
        SteamcLog.info("Paused CustomMediaPlayer")
        logState()
    }

    override fun onCompletion(mp: MediaPlayer) {
        logState()
        // Completions that arrive while playing is false are ignored, so completionCallback runs
        // only for playback the flag marks as active.
        if (!playing) {
            SteamcLog.info("Got completion callback, but wasn't playing")
            return
        }
        // This is cleared before the callback runs, so the callback sees playing as false.
        playing = false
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
