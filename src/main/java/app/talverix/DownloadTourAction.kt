/*
 * Suspending action that starts a download of the wrapped DownloadableTour's tour through the
 * fragment's downloadTour.
 */
package app.talverix

import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class DownloadTourAction(
    private val fragment: TalveRixFragment,
    private val tour: DownloadableTour
) {
    suspend operator fun invoke() {
        fragment.downloadTour(tour.tour)
    }
}
