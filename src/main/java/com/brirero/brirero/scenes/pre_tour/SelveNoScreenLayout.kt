package com.brirero.brirero.scenes.pre_tour

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.pre_tour.screens.SelveNoPager
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.helpers.AudioSampleManager

/**
 * The pre-tour wizard of SelveNoFragment: in car mode only the where-to-start page, otherwise the
 * four pages. The play button of the sound check is disabled while the sample plays.
 */
@Composable
fun SelveNoScreenLayout(
    tour: TourModel,
    carRepository: CarInterface,
    audioSampleManager: AudioSampleManager,
    onPlaySound: () -> Unit,
    onHeardSound: (() -> Unit) -> Unit,
    onNoSoundClicked: () -> Unit,
    onMoreInfo: () -> Unit,
    onStartTour: () -> Unit,
) {
    val playingSample by audioSampleManager.playingSampleLiveData().observeAsState()
    SelveNoPager(
        whereToStartText = tour.descriptionText.whereToStart,
        showNavigation = carRepository.isCar(),
        openMoreInfo = onMoreInfo,
        soundCheckPassed = playingSample != null,
        playSound = onPlaySound,
        heardSound = onHeardSound,
        noSoundClicked = onNoSoundClicked,
        done = onStartTour,
    )
}
