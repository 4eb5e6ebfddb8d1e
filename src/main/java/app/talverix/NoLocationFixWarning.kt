/*
 * Waits ten seconds and, if the HUD is still not gone, logs a warning and calls askToTurnOnWiFi or
 * havingTrouble depending on connectivity. Unlike the sixty-second check, it leaves the location
 * callback in place.
 */
package app.talverix

import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel
import com.brirero.brirero.utilities.extensions.isWiFiEnabled
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.noLocationFixWarning(
    viewModel: PurchasedTourViewModel,
    activity: BaseActivity
) {
    delay(10 * 1000L)
    // Returns quietly if the calling scope was cancelled during the wait.
    if (!isActive) {
        return
    }
    if (viewModel.hudState.value != HudState.gone) {
        SteamcLog.warn("no Location fix for over 10000 ms")

        // No connectivity and WiFi is off
        if (!viewModel.connectivity.isNetworkAvailable() && !activity.isWiFiEnabled()) {
            viewModel.askToTurnOnWiFi(activity)
        } else {
            // It has connectivity, or at least WiFi is enabled.
            viewModel.havingTrouble(activity)
        }
    }
}
