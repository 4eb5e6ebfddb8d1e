/*
 * Watches the WorkManager state of one tour's unique unzip job and feeds the outcome back into
 * BundleDownloadController. startUnzipProcess creates one observer per tour and registers it with
 * observeForever on that job's LiveData. On failure it rewrites the tour's failed-download reasons
 * as an unzip error. On any finished state it clears the ongoing-unzip entry and unregisters
 * itself, and on success it shows the download-complete notification.
 */
package com.brirero.brirero.network.bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.utilities.TourDownloadedNotification
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.launch

class UnzipStateObserver(
    private val controller: BundleDownloadController,
    private val workInfoLiveData: LiveData<List<WorkInfo>>,
    private val tour: OwnedTourModel
) : Observer<List<WorkInfo>> {
    override fun onChanged(t: List<WorkInfo>) {
        // The list holds the work under the tour's unique name, which startUnzipProcess fills with
        // a single request. An empty list is ignored.
        val firstInfoItem = t.firstOrNull()

        if (firstInfoItem != null) {
            if (firstInfoItem.state == WorkInfo.State.FAILED) {
                // mark this tour's failed download as an unzip error
                val shouldRedownload = firstInfoItem.outputData.keyValueMap["redownload"] as? Boolean ?: false
                SteamcLog.info("Failed to unzip tour, should redownload = $shouldRedownload")
                // Rebuilds the list so that only entries for this tour get tourUnzipError and the
                // others keep their reasons. A tour with no failed entry gets nothing added.
                controller.failedDownloads.update {
                    val failedList = toList()
                    clear()
                    addAll(failedList.map { failedDl ->
                        val newReason = if (failedDl.tour.id != tour.id) failedDl.failureReason else FailedDownloadReason.tourUnzipError(shouldRedownload)
                        failedDl.copy(failureReason = newReason)
                    })
                }
            }

            val finished = firstInfoItem.state.isFinished
            // Covers succeeded, failed and cancelled work. The observer removes itself, so this
            // runs once, and the notification is shown only for succeeded work.
            if (finished) {
                controller.applicationScope.launch {
                    controller.downloadState(tour)
                }
                controller.ongoingUnzips.update {
                    removeAll { it.tour.id == tour.id }
                }
                workInfoLiveData.removeObserver(this)

                // on success, show the notification
                if (firstInfoItem.state == WorkInfo.State.SUCCEEDED) {
                    TourDownloadedNotification(controller.appContext)
                    TourDownloadedNotification.showDownloadCompleteNotification(controller.appContext, tour)
                }
            }
        }
    }
}
