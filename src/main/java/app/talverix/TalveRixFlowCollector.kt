/*
 * One FlowCollector type serves three flows, with source choosing how each value is read. A
 * signed-in user value refreshes the options menu, label and layout visibility. A download
 * controller string records an opened tour, and a tour list is queued for Wi-Fi-only download.
 * Values are cast unchecked, so pairing a source with the wrong flow throws ClassCastException.
 */
package app.talverix

import android.view.View
import com.brirero.brirero.models.GpsUser
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import kotlinx.coroutines.flow.FlowCollector

// source 0: signed-in user, 1: download controller strings, other: tours to download
class TalveRixFlowCollector(
    val fragment: TalveRixFragment,
    val source: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(this.source) {
            0 -> {
                val gpsUser = value as GpsUser?
                val activity = this.fragment.activity

                activity?.invalidateOptionsMenu()

                this.fragment.binding.textView2.text = this.fragment.signedInLabel()

                // The layout is shown only while no user is signed in: a null user gives VISIBLE,
                // and any user gives GONE.
                this.fragment.binding.linearLayout2.visibility = if (gpsUser == null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            1 -> {
                val openedTour = value as String
                // Blank strings are ignored.
                if(openedTour.isNotBlank()) {
                    this.fragment.recordTourOpened(openedTour)
                }
            }

            else -> {
                this@TalveRixFlowCollector.collectTours(value as List<DownloadableTour>?)
            }
        }
    }

    suspend fun collectTours(tours: List<DownloadableTour>?) {
        if (tours == null) {
            return
        }

        for (tour in tours) {
            this.fragment.tourRepository.downloadTour(tour.tour, requiresWifi = true)
        }

        // Pending downloads are cleared only after every tour has been requested; a null list
        // returns early and leaves them as they are.
        this.fragment.composableViewModel.pendingDownloads.value = null
    }
}
