/*
 * After a 60-second wait, reports a missing location fix as a timeout, unless the scope was
 * cancelled or the HUD is gone.
 */
package app.tour

import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.tour.LocationViewModel
import com.brirero.brirero.utilities.extensions.isWiFiEnabled
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class LocationFixTimeout(private val model: LocationViewModel, private val activity: BaseActivity) {
    suspend fun run(scope: CoroutineScope) {
        kotlinx.coroutines.delay(60000L)
        if (!scope.isActive) {
            return
        }
        if (model.hudStateFlow.value == HudState.gone) {
            return
        }
        SteamcLog.error("no Location fix for over 60000 ms")
        model.removeLocationCallback()
        // Either a network or enabled Wi-Fi counts as online. For example, no network with Wi-Fi
        // on still takes the online path, and only both off reports airplane mode.
        if (model.connectivity.isNetworkAvailable()) {
            model.locationTimedOutOnline(activity)
        } else {
            if (activity.isWiFiEnabled()) {
                model.locationTimedOutOnline(activity)
            } else {
                model.locationTimedOutAirplaneMode(activity)
            }
        }
    }
}
