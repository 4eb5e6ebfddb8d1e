/*
 * After ten seconds without a location fix, warns the user if the scope is still active and the
 * HUD is showing. Unlike the timeout, location updates keep running.
 */
package app.tour

import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.tour.LocationViewModel
import com.brirero.brirero.utilities.extensions.isWiFiEnabled
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class LocationFixWarning(private val model: LocationViewModel, private val activity: BaseActivity) {
    suspend fun run(scope: CoroutineScope) {
        kotlinx.coroutines.delay(10000L)
        if (!scope.isActive) {
            return
        }
        if (model.hudStateFlow.value == HudState.gone) {
            return
        }
        SteamcLog.warn("no Location fix for over 10000 ms")
        // Only with neither network nor Wi-Fi is the user asked to turn on Wi-Fi; every other case
        // reports trouble.
        if (!model.connectivity.isNetworkAvailable()) {
            if (!activity.isWiFiEnabled()) {
                model.askToTurnOnWiFi(activity)
                return
            }
        }
        model.havingTrouble()
    }
}
