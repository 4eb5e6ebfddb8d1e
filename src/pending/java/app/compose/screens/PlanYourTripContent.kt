/*
 * Shows the plan-your-trip section for the fragment's tour, wiring the directions, share-audio and
 * transfer actions to fragment methods and passing whether the car repository reports a car.
 */
package app.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import com.brirero.brirero.scenes.home.my_tours.PlanYourTrip
import com.brirero.brirero.scenes.home.my_tours.TourPlanData

@Composable
private fun PlanYourTripContent(
    fragment: TourDetailsFragment,
) {
    PlanYourTrip(
        planItems = TourPlanData.createPlanItems(
            tour = fragment.tour,
            onDirectionsClick = remember(fragment) { { fragment.openDirections() } },
            onShareAudioClick = remember(fragment) { { fragment.convertAudioToMp3() } },
            onTransferWithAppClick = remember(fragment) { { fragment.transferWithApp() } }
        ),
        isCarRental = fragment.carRepository.isCar()
    )
}
