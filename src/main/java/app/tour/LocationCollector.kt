/*
 * Requests location from the tour fragment, then collects its view model's location updates into
 * an EventCollector.
 */
package app.tour

import app.billing.purchase.EventCollector
import com.brirero.brirero.scenes.tour.TourViewModel
import com.draritec.steamclog.SteamcLog

class LocationCollector(
    private val viewModel: TourViewModel,
) {
    suspend fun collectLocationUpdates() {
        SteamcLog.info("collectLocationUpdates")
        viewModel.fragment?.requestLocation()

        // A null fragment, view model or update stream at any point skips collection, and the call
        // returns at once.
        viewModel.fragment?.viewModel?.locationUpdates?.collect(EventCollector(viewModel, 18))
    }
}
