package com.brirero.brirero.network.bundle

import android.app.DownloadManager
import android.content.Context
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.storage.FailedDownload
import com.brirero.brirero.storage.OngoingDownload
import com.brirero.brirero.utilities.TourUnzipWorker
import com.draritec.steamclog.SteamcLog

/**
 * Marks each of the given tours as a failed download.
 */
fun BundleDownloadController.autoFailDownloads(tours: Set<OwnedTourModel>) {
    // Every tour gets the same fixed failure reason code.
    val failures = tours.map {
        FailedDownload.fromAssetIdentifier(it, FailedDownloadReason.fromCode(1006))
    }
    // New failures are appended after the earlier entries, and an empty set leaves the list
    // unchanged.
    failedDownloads.update { it + failures }
}

/**
 * Cancels ongoing downloads and clears all stored download state.
 */
fun BundleDownloadController.removeStoredDownloadState() {
    // Unzipping happens after a download finishes, so clearing the lists would not stop it.
    TourUnzipWorker.cancelUnzipping()
    // Snapshot taken before the list is emptied below, so the system download IDs are still known.
    val downloadingTours = ongoingDownloads.read { it }
    if (downloadingTours.isNotEmpty()) {
        SteamcLog.info("Cancelling ongoing downloads")
        (appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(
            *downloadingTours.map(OngoingDownload::downloadId).toLongArray()
        )
    } else {
        SteamcLog.info("No downloads to cancel")
    }
    // All three lists are cleared even when nothing was cancelled.
    queuedDownloads.update { emptyList() }
    ongoingDownloads.update { emptyList() }
    failedDownloads.update { emptyList() }
}
