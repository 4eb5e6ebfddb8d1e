/*
 * Copies a tour's download progress into LiveData about every 100 ms while the controller lists
 * that tour as an ongoing download. Once it is gone, the tour's LiveData entry is dropped.
 */
package app.bundle.download

import androidx.lifecycle.MutableLiveData
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.bundle.BundleDownloadController
import kotlinx.coroutines.delay

class UnzipProgressPoller(
  private val controller: BundleDownloadController,
  private val tour: OwnedTourModel,
  private val progress: MutableLiveData<Double?>,
) {
  suspend fun poll() {
    while (controller.ongoingDownloads.read { any { it.tour.id == tour.id } }) {
      delay(100L)
      // A null progress leaves the last posted value unchanged.
      controller.getDownloadProgress(tour)?.let { progress.value = it }
    }

    controller.tourLiveData.remove(tour.id)
  }
}
