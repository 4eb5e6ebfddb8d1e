/*
 * Passes a location fix on to the view model, unless a debug flag says to act as if no fix
 * arrived.
 */
package app.talverix

import android.location.Location
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.first

suspend fun debugLocationOverride(viewModel: PurchasedTourViewModel,
                                  location: Location) {
    // first() reads the flag's current emission, and any value other than true counts as off.
    if (TourMenu.forceLocationTimeout.flow.first() == true) {
        SteamcLog.info("Forcing location timeout")
    } else {
        viewModel.handleLocation(location)
        viewModel.updatedLocation()
    }
}
