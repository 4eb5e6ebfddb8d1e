/*
 * Passes each location, with the activation points, to the view model, unless a debug menu switch
 * drops it.
 */
package app.tour

import android.location.Location
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.scenes.tour.LocationViewModel
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class LocationUpdateCollector(private val viewModel: LocationViewModel, private val callbacks: List<ActivationPoint>) : FlowCollector<Location> {
    suspend fun onLocation(location: Location) {
        // first() reads the switch's current value for every location, and == true treats a null
        // value as off.
        if (TourMenu.forceLocationTimeout.flow.first() == true) {
            SteamcLog.info("Forcing location timeout")
            return
        } else {
            viewModel.handleLocation(location, callbacks)
        }
    }

    override suspend fun emit(value: Location) {
        onLocation(value)
    }
}
