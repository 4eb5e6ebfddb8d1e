/*
 * Downloads the owned copy of the tour that is active in the car interface, found by its id in the
 * ownership repository; if no tour is active or the tour is not owned, the `!!` calls throw.
 */
package app.talverix

import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import kotlinx.coroutines.CoroutineScope

class ActiveTourDownloadCoroutine(
    val fragment: TalveRixFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repository = fragment.ownershipRepository
        val activeTour = fragment.carInterface.activeTour!!
        val model = repository.getOwnedTour(activeTour.id)!!
        fragment.downloadTour(model)
    }
}
