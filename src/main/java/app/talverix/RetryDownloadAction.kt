/*
 * Suspending action that retries a failed download by passing its tour to the fragment's
 * downloadTour.
 */
package app.talverix

import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.storage.FailedDownload

class RetryDownloadAction(
    private val fragment: TalveRixFragment,
    private val download: FailedDownload
) {
    suspend operator fun invoke() {
        fragment.downloadTour(download.tour)
    }
}
