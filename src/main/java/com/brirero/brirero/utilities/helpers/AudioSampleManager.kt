/*
 * Plays one AudioSample at a time through a single MediaPlayer, and playingSample publishes which
 * one. tappedPlay either toggles pause on the current sample or releases the old player and
 * prepares a new one asynchronously. The loading and paused flags let hasLoaded, isPlaying and
 * progress answer while preparing or paused. Errors, completion and loss of connectivity during a
 * stream all end in stopPlaying, which clears state and releases the player.
 */
package com.brirero.brirero.utilities.helpers

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brirero.brirero.scenes.views.AudioSample
import com.brirero.brirero.scenes.views.AudioSampleListDelegate
import com.brirero.brirero.scenes.views.AudioType
import com.brirero.brirero.utilities.ConnectivityFlow
import com.draritec.steamclog.SteamcLog

import java.io.File

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AudioSampleManager(
    val applicationScope: CoroutineScope,
    internal val connectivity: ConnectivityFlow
) : AudioSampleListDelegate, KoinComponent {

    companion object

    /**
     * Resolved from Koin on first use, which is when a local resource URI is built.
     */
    private val context: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private var mediaPlayer: MediaPlayer? = null
    internal var loading: Boolean = false
    private var paused: Boolean = false

    internal val playingSample = MutableLiveData<AudioSample?>()

    init {
        applicationScope.launch {
            connectivity.flow.collect { status ->
                val isConnected = status.isConnected()
                // Only streams are stopped when offline; local resources and files keep playing.
                if (!isConnected && playingSample.value?.audioType is AudioType.stream) {
                    stopPlaying()
                }
            }
        }
    }

    override fun hasLoaded(sample: AudioSample): Boolean {
        if (sample != playingSample.value) return false
        // Loading or paused counts as loaded even though the player is not playing.
        if (paused || loading) return true
        try {
            if (mediaPlayer?.isPlaying == false) return false
        } catch (e: Exception) {
            // If querying the player throws, the sample is treated as not loaded.
            return false
        }
        val progress = progress(sample)
        // Progress of -1 (no player) or exactly 100 counts as finished.
        return progress != -1 && progress != 100
    }

    override fun isPlaying(sample: AudioSample): Boolean = hasLoaded(sample) && !paused

    override fun playingSampleLiveData(): LiveData<AudioSample?> = playingSample

    override fun progress(sample: AudioSample): Int {
        if (playingSample.value != sample) return -1
        if (loading) return 0

        val player = mediaPlayer ?: return -1

        // Percentage of elapsed time, truncated; for example, 30000 ms of 120000 ms gives 25.
        return ((player.currentPosition.toDouble() / player.duration) * 100.0).toInt()
    }

    override fun progressLiveData(sample: AudioSample): LiveData<Int>? {
        if (!hasLoaded(sample)) return null

        val liveData = MutableLiveData<Int>()
        // Polls every 100 ms on Main. The loop ends once hasLoaded turns false, for example after
        // stopPlaying or a switch to another sample. Each call starts its own poller.
        applicationScope.launch(Dispatchers.Main) {
            while (hasLoaded(sample)) {
                liveData.value = progress(sample)
                delay(100L)
            }
        }

        return liveData
    }

    override fun stopPlaying() {
        paused = false
        loading = false
        playingSample.value = null
        mediaPlayer?.apply {
            // stop can throw in some player states; the failure is ignored so that release still
            // runs.
            try { stop() } catch (e: Exception) {}
            release()
        }
        mediaPlayer = null
    }

    override fun tappedPlay(sample: AudioSample) {
        try {
            if (sample == playingSample.value) {
                // Same sample: if it is playing, pause it and mark it paused; otherwise resume.
                paused = mediaPlayer?.isPlaying ?: false
                if (paused) {
                    mediaPlayer?.pause()
                } else {
                    mediaPlayer?.start()
                }
                return
            }
            stopPlaying()
            playingSample.value = sample

            mediaPlayer = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)

                when (sample.audioType) {
                    is AudioType.localResource -> setDataSource(
                        context, Uri.parse(
                            "android.resource://${context.packageName}/${sample.audioType.resourceId}"
                        )
                    )
                    is AudioType.localFile -> setDataSource(File(sample.audioType.path).path)
                    is AudioType.stream -> setDataSource(sample.audioType.url)
                }
                // Returns at once; playback begins in the prepared listener, which clears loading.
                prepareAsync()
            }
            loading = true
            mediaPlayer?.setOnPreparedListener {
                loading = false
                it.start()
            }

            mediaPlayer?.setOnErrorListener { mediaPlayer, what, extra ->
                loading = false
                stopPlaying()
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }

            mediaPlayer?.setOnCompletionListener {
                // Clearing playingSample here also stops any progress polling loop.
                stopPlaying() // ends loop
            }
        } catch (e: Exception) {
            // Any setup failure is logged and the state reset, so no half-built player is kept.
            SteamcLog.error("tappedPlay", e, null)
            stopPlaying()
        }
    }
}
