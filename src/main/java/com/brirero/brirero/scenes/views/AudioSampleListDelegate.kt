/*
 * Callbacks that a sample list uses to start and stop playback and to query each sample's playing,
 * loading and progress state, either once or as LiveData.
 */
package com.brirero.brirero.scenes.views

import androidx.lifecycle.LiveData

interface AudioSampleListDelegate {

    fun tappedPlay(sample: AudioSample)
    fun stopPlaying()
    fun isPlaying(sample: AudioSample): Boolean
    fun progressLiveData(sample: AudioSample): LiveData<Int>?
    fun progress(sample: AudioSample): Int
    fun hasLoaded(sample: AudioSample): Boolean
    fun playingSampleLiveData(): LiveData<AudioSample?>
}
