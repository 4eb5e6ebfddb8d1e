/*
 * Pairs a sample's display title with the AudioType that says where its audio comes from.
 */
package com.brirero.brirero.scenes.views

data class AudioSample(val title: String, val audioType: AudioType)
