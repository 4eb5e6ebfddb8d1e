package com.brirero.brirero.scenes.tour

import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives TourViewModel's completion events: android.R.id.home (back, map failed) closes the
 * tour. The other ids (app/tour EmitMessageEvent, EmitNavigationEvent) have no destination here.
 */
class TourStateListener(val fragment: TourFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        when (value) {
            android.R.id.home -> fragment.activity?.finish()
            else -> SteamcLog.warn("No destination for tour event $value")
        }
    }
}
