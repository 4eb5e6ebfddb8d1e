package com.brirero.brirero.scenes.pre_tour

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.brirero.brirero.scenes.pre_tour.screens.SoundCheck
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.helpers.AudioSampleManager

/**
 * The standalone sound check of SoundCheckContentFragment. The play button is disabled while the
 * sample plays; no sound opens the audio help.
 */
@Composable
fun SoundCheckContent(
    carRepository: CarInterface,
    audioSampleManager: AudioSampleManager,
    onPlaySound: () -> Unit,
    onHeardSound: () -> Unit,
    onNoSound: () -> Unit,
) {
    val playingSample by audioSampleManager.playingSampleLiveData().observeAsState()
    SoundCheck(carRepository.isCar(), playingSample != null, onPlaySound, onNoSound, onHeardSound)
}
