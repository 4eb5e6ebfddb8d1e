/*
 * Feeds car UX restriction updates from the car repository into a kind-1 TourDetailsFlowCollector,
 * which toggles layout visibility.
 */
package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment

class CarRestrictionsCollector(private val fragment: TourDetailsFragment) {
    suspend fun collect() {
        fragment.carRepository.uxActiveRestrictions.collect(TourDetailsFlowCollector(fragment, 1))
    }
}
