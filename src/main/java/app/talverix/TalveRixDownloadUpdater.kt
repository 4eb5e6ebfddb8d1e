/*
 * Syncs the fragment's first-download group and button with the download state of the first
 * selected tour. When hasOneTour is false, the group is hidden and nothing else happens. Otherwise
 * the state decides the outcome: the not-downloading, downloading, unzipping and error states show
 * the group, with a label that depends on the state, while the downloaded and requested states
 * hide it. The error state also raises an alert.
 */
package app.talverix

import android.view.View
import com.brirero.brirero.R
import com.brirero.brirero.network.bundle.TourDownloadState
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

internal object TalveRixDownloadUpdater {
    suspend fun update(fragment: TalveRixFragment) {
        with(fragment) {
            if (!hasOneTour) {
                binding.firstDownloadGroup.visibility = View.GONE
                return
            }

            // first() throws NoSuchElementException on an empty selection, and the cast throws if
            // the element is not a DownloadableTour, so hasOneTour must guarantee one such
            // element.
            val state = (selectedTours.first() as DownloadableTour).state

            when (state) {
                TourDownloadState.notDownloading -> {
                    binding.firstDownloadGroup.visibility = View.VISIBLE

                    // The label changes with usingWifi, so the same state shows different text on
                    // Wi-Fi and on mobile data.
                    binding.firstDownloadButton.setText(
                        if (usingWifi)
                            R.string.download_free
                        else
                            R.string.download_using_data
                    )
                }

                TourDownloadState.downloading -> {
                    binding.firstDownloadGroup.visibility = View.VISIBLE
                    binding.firstDownloadButton.setText(R.string.download_downloading)
                }

                // Unzipping shows the same label as downloading, so the user sees a single
                // in-progress state.
                TourDownloadState.unzipping -> {
                    binding.firstDownloadGroup.visibility = View.VISIBLE
                    binding.firstDownloadButton.setText(R.string.download_downloading)
                }

                TourDownloadState.downloaded -> {
                    binding.firstDownloadGroup.visibility = View.GONE
                }

                TourDownloadState.requested -> {
                    binding.firstDownloadGroup.visibility = View.GONE
                }
                TourDownloadState.downloadError -> {
                    binding.firstDownloadGroup.visibility = View.VISIBLE
                    // The alert is raised on every update call while the state stays
                    // downloadError.
                    alert("Download Failed", "Failed to download ${(selectedTours.first() as DownloadableTour).tour.title}")
                }
            }
        }
    }
}
