package com.brirero.brirero.utilities

import com.brirero.brirero.models.tour_data.ActivationPoint

/**
 * Delegate used by AudioService to notify listeners of user interactions centered around the player
 * and its current state.
 * For example: when audio has been prepared, when audio has either completed or needs to be stopped
 * for some reason it will be notified.
 */
interface TourAudioDelegate {
    /**
     * Called when the service has been successfully initialized
     */
    fun prepared(activationPointModel: ActivationPoint)

    /**
     * Called when audio has completed playing
     */
    fun completed()

    /**
     * Called when the player has encountered an error and needs to be stopped
     */
    fun error()

    /**
     * Called when the player has begun playing and when the player has been interupted
     * or paused.
     */
    fun updateState(isPlayingState: Boolean)

}
