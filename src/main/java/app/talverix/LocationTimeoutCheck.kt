/*
 * Waits one minute and, if the HUD is still not gone, treats the missing fix as a timeout. It logs
 * an error, stops location updates and reports the timeout through one of two view model calls
 * chosen by connectivity.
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

suspend fun CoroutineScope.locationTimeoutCheck(
    viewModel: PurchasedTourViewModel,
    activity: BaseActivity
) {
    delay(60 * 1000L)
    if (!isActive) {
        return
    }
    if (viewModel.hudState.value != HudState.gone) {
        SteamcLog.error("no Location fix for over 60000 ms")

        viewModel.removeLocationCallback()

        // Offline with WiFi off is handled as airplane mode, while any network or enabled WiFi
        // takes the online path.
        if (!viewModel.connectivity.isNetworkAvailable() && !activity.isWiFiEnabled()) {
            viewModel.locationTimedOutAirplaneMode(activity)
        } else {
            viewModel.locationTimedOutOnline(activity)
        }
    }
}
