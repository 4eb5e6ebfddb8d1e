/*
 * Retries a failed download by passing its tour straight to the fragment's
 * tourRepository.downloadTour and suspending until that call returns.
 */
package app.talverix

import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.storage.FailedDownload

class TourRedownloadAction(
    val fragment: TalveRixFragment,
    val download: FailedDownload
) {

    suspend fun redownload() {
        fragment.tourRepository.downloadTour(download.tour)
    }
}
