/*
 * Takes the first location update and sorts tours by SortType.Nearby relative to it. It then hides
 * the HUD and cancels the given scope.
 */
package app.talverix

import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

class LocationUpdatesCollector(
    private val fragment: TalveRixFragment,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        // Cancelling stops further updates only if scope is the scope running this collection;
        // with collectLatest, a newer location would cancel an unfinished sort.
        fragment.gpsLocationRepository.getLocationUpdates().collectLatest { location ->
            fragment.tourRepository
                .sortToursByAndUpdate(SortType.Nearby, location)
            fragment.handleHudState(HudState.gone)
            // Only the first location fix is needed
            scope.cancel()
        }
    }
}
