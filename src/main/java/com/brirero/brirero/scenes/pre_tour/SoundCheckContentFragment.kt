/*
 * Hosts the standalone sound check Compose screen and passes it the injected car interface and
 * shared sample player. Play requests a bundled sample and then audio focus. Heard stops the
 * sample, releases focus and goes back. Pausing the fragment also stops playback.
 */
package com.brirero.brirero.scenes.pre_tour

import com.brirero.brirero.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.actions.SoundCheckAction
import com.brirero.brirero.App
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.views.AudioSample
import com.brirero.brirero.scenes.views.AudioType
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import org.koin.android.ext.android.inject

/**
 * Standalone sound check. It uses the same sample and focus handling as SelveNoFragment, but
 * confirming the sound closes the screen with back.
 */
class SoundCheckContentFragment : BaseFragment() {

    private val carRepository: CarInterface by inject()
    private val audioSampleManager: AudioSampleManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = setComposeContent {
        SoundCheckContent(
            carRepository = carRepository,
            audioSampleManager = audioSampleManager,
            onPlaySound = { playSound() },
            onHeardSound = { heardSound() },
            onNoSound = SoundCheckAction(this@SoundCheckContentFragment, 1),
        )
    }

    internal fun playSound() {
        audioSampleManager.tappedPlay(AudioSample("", AudioType.localResource(R.raw.sound_check_sample)))
        // Without audio focus the sample is stopped right away.
        if (!App.getApp().requestAudioFocus()) {
            audioSampleManager.stopPlaying()
            App.getApp().abandonAudioFocus()
        }
    }

    internal fun heardSound() {
        // Playback stops and focus is released before going back, so the sample does not keep
        // playing behind the previous screen.
        audioSampleManager.stopPlaying()
        App.getApp().abandonAudioFocus()
        activity?.onBackPressed()
        App.getApp().abandonAudioFocus()
    }

    override fun onPause() {
        super.onPause()
        // Covers leaving the screen by any route other than confirming the sound.
        audioSampleManager.stopPlaying()
        App.getApp().abandonAudioFocus()
    }
}
