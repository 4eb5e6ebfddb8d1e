/*
 * When invoked, hands the tour held in the given DownloadableTour to the fragment's downloadTour.
 */
package app.talverix

import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import kotlinx.coroutines.CoroutineScope

class DownloadTourOnlyCoroutine(
    val fragment: TalveRixFragment,
    val tour: DownloadableTour
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.downloadTour(tour.tour)
    }
}
