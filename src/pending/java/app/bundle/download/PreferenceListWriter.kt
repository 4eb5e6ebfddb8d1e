/*
 * Exposes one of four persisted download lists as a plain function that takes a list, so callers
 * can write any of them through the same (List<Any?>) -> Unit type.
 */
package app.bundle.download

import com.brirero.brirero.network.bundle.BundleDownloadController
import com.brirero.brirero.storage.FailedDownload
import com.brirero.brirero.storage.OngoingDownload
import com.brirero.brirero.storage.OngoingUnzip
import com.brirero.brirero.storage.QueuedDownload

class PreferenceListWriter(private val controller: BundleDownloadController, private val _kind: Int) :
  (List<Any?>) -> Unit {
  // Stores the list in the preference entry that _kind selects.
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: List<Any?>) {
    // 0 is queued, 1 is tour, 2 is failed downloads; any other value, negative ones included,
    // writes ongoing unzips.
    when (_kind) {
      // Only the List type is checked here. Element types are not checked at this point.
      0 -> controller.appPreferences.queuedDownloads = value as List<QueuedDownload>
      1 -> controller.appPreferences.tourDownloads = value as List<OngoingDownload>
      2 -> controller.appPreferences.failedDownloads = value as List<FailedDownload>
      else -> controller.appPreferences.ongoingUnzips = value as List<OngoingUnzip>
    }
  }
}
