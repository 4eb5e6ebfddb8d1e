package com.brirero.brirero.scenes.tour.composables

import androidx.compose.runtime.State

/**
 * Holds read-only State values plus callbacks. Playback is changed through the callbacks, not
 * through these fields.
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
