/*
 * Reacts to the audio connection's boolean stream. A false value binds the tour audio service with
 * auto-create, and a true value counts as audio started only when it is the second value received;
 * any other value is logged as a warning.
 */
package com.brirero.brirero.scenes.tour

import android.content.Context
import android.content.Intent
import com.brirero.brirero.App
import com.brirero.brirero.utilities.TourAudioService
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.FlowCollector

class TourAudioStateCollector(val viewModel: TourViewModel) : FlowCollector<Boolean> {
    private var index = 0

    override suspend fun emit(value: Boolean) {
        // Post-increment gives 0 for the first value and 1 for the second; a negative result means
        // the counter wrapped past Int.MAX_VALUE.
        val currentIndex = index++
        if (currentIndex < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        when {
            // False -> Start
            !value -> {
                SteamcLog.info("startServices - Audio")
                val context: Context = App.app
                val intent = Intent(context, TourAudioService::class.java)
                intent.action = "START_ACTION"
                SteamcLog.info("Starting audio service")
                context.bindService(intent, viewModel.audioConnection, Context.BIND_AUTO_CREATE)
            }
            // True on the second state -> Audio Started
            currentIndex == 1 -> {
                viewModel.audioStartedLiveData.value = true
            }
            else -> {
                SteamcLog.warn("Unknown State: index=$currentIndex")
            }
        }
    }
}
