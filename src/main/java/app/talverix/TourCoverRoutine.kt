/*
 * Sets up the tour header. On a car, the fragment modifies its own view for car use. Otherwise the
 * header image is hidden and the tour's cover image URI is loaded into the visible cover view.
 */
package app.talverix

import android.os.Bundle
import android.view.View
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import com.brirero.brirero.utilities.extensions.loadAsset
import kotlinx.coroutines.delay

internal class TourCoverRoutine(
    private val savedState: Bundle?,
    private val fragment: PurchasedTourFragment,
) {

    suspend fun run() {
        // When the fragment is restored from saved state, delay(1) suspends, so the view changes
        // below happen in a later dispatch.
        if (savedState != null) {
            delay(1)
        }
        if (fragment.carRepository.isCar()) {
            fragment.modifyViewForCar()
        } else {
            fragment.binding.tourHeaderImage.visibility = View.GONE
            fragment.binding.tourCover.visibility = View.VISIBLE
            fragment.binding.tourCover.loadAsset(fragment.tour.coverImageUri.toString())
        }
    }

}
