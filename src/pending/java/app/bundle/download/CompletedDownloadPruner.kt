/*
 * Drops downloads whose zip has finished from the persisted download list. It then starts the next
 * queued download and launches PostPruneJob on the IO dispatcher without waiting for it.
 */
package app.bundle.download

import com.brirero.brirero.network.bundle.BundleDownloadController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CompletedDownloadPruner(private val controller: BundleDownloadController) {
  suspend fun prune() {
    val downloads = controller.appPreferences.tourDownloads.toMutableList()
    val finishedDownloads =
      downloads.filter { controller.tourZipFinishedDownloading(it.tour) }
    // Preferences are written back only when something was removed.
    if (finishedDownloads.isNotEmpty()) {
      downloads.removeAll(finishedDownloads)
      controller.appPreferences.tourDownloads = downloads
    }

    // Runs whether or not anything was pruned.
    controller.startNextQueuedDownload()
    controller.scope.launch(Dispatchers.IO) { PostPruneJob(controller)() }
  }
}
