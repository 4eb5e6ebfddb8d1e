/*
 * Renders the tour's audio player and its seek slider, and formats playback times. TourAudioPlayer
 * bundles Compose states and callbacks. AudioPlayer reads those states and passes them, with times
 * truncated to whole numbers, to a content builder inside a fading visibility block. AudioSlider
 * follows the incoming playback value, except while the user presses or drags it; then it shows
 * its own position and reports the final one on release.
 */
package com.brirero.brirero.scenes.tour.composables

import androidx.compose.animation.AnimatedVisibility
import app.tour.audio.AudioPlayerVisibilityContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.brirero.brirero.R
import java.util.Locale
import kotlin.math.floor

/**
 * Holding State objects rather than plain values lets AudioPlayer recompose whenever the owner
 * updates them, while the lambdas hand playback and seeking back to the owner.
 */
class TourAudioPlayer(
  val sliderPosition: State<Float>,
  val isVisible: State<Boolean>,
  val title: State<String>,
  val isPlayingAudio: State<Boolean>,
  val audioDuration: State<Float>,
  val stopAudioPlayback: (() -> Unit),
  val pauseAudioService: (() -> Unit),
  val playAudioService: (() -> Unit),
  val onStartTrackingTouch: () -> Unit,
  val onStopTrackingTouch: (Float) -> Unit,
)

@Composable
fun AudioPlayer(
    audioPlayer: TourAudioPlayer
) {
    val title by audioPlayer.title
    val isPlaying by audioPlayer.isPlayingAudio
    val currentTime by audioPlayer.sliderPosition
    val duration by audioPlayer.audioDuration
    val isVisible by audioPlayer.isVisible

    /**
     * Fades in and out over 600 ms each way.
     */
    AnimatedVisibility(visible = isVisible, enter = fadeIn(animationSpec = tween(600)), exit = fadeOut(animationSpec = tween(600))) {
        // toInt drops fractions, so 1234.9 becomes 1234. The returned content is invoked with the
        // visibility scope and the current composer.
        AudioPlayerVisibilityContent(title, audioPlayer, isPlaying, currentTime.toInt(), duration.toInt())(this, currentComposer, 0)
    }
}

@Composable
fun AudioSlider(
    value: Float,
    valueRange: Float,
    onPositionOptimization: () -> Unit,
    onPositionChange: (Float) -> Unit,
) {
    // This local copy of the position is seeded once from value and then moves with the user's
    // drag.
    var sliderPosition = remember { mutableStateOf(value) }
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isDragged by interactionSource.collectIsDraggedAsState()
    val isInInteraction = isPressed || isDragged
    // After each successful recomposition, the local position is reset to the playback value
    // unless the thumb is being touched, so the next drag starts from where playback is.
    SideEffect {
        if (!isInInteraction) {
            sliderPosition.value = value
        }
    }
    // While the thumb is held the slider shows its own position instead of the playback position
    val displayedPosition = derivedStateOf {
        if (isInInteraction) {
            // Runs each time this derived value is computed while the thumb is touched, so it can
            // fire more than once per drag.
            onPositionOptimization.invoke()
            sliderPosition.value
        } else {
            value
        }
    }

    // On release, the displayed value, which is then the dragged position, goes to
    // onPositionChange. The track runs from 0 to valueRange.
    Slider(
        value = displayedPosition.value,
        onValueChange = {
            sliderPosition.value = it
        },
        onValueChangeFinished = {
            onPositionChange.invoke(displayedPosition.value)
        },
        valueRange = 0f..valueRange,
        interactionSource = interactionSource,
        colors = SliderDefaults.colors(
            thumbColor = colorResource(id = R.color.primary_white),
            activeTrackColor = colorResource(id = R.color.primary_white),
            inactiveTrackColor = Color.Unspecified,
        ),
    )
}

// Formats a time in milliseconds as minutes and two-digit seconds
internal fun formatTime(milliseconds: Int?): String {
    if (milliseconds != null) {
        // For 125000 ms: 125000 / 60000 is about 2.08, which floors to 2 minutes. 125 % 60 is 5
        // seconds, giving 2:05.
        val minutes = floor(milliseconds / 1000.0 / 60.0).toInt()
        val seconds = floor(milliseconds / 1000.0 % 60).toInt()
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
    }
    // A null time yields an empty string rather than 0:00.
    return ""
}
