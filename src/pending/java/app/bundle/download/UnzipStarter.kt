/*
 * Starts a background unzip for one tour unless the controller already records one for it. It adds
 * an OngoingUnzip, then enqueues a TourUnzipWorker as unique WorkManager work named by the tour
 * id, passing the id as input. Finally it attaches an observer, built from the controller, the
 * status LiveData and the tour, to that work's status.
 */
package app.bundle.download

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.brirero.brirero.App
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.bundle.BundleDownloadController
import com.brirero.brirero.network.bundle.`BundleDownloadController$startUnzipProcess$1$observer$1`
import com.brirero.brirero.storage.OngoingUnzip
import com.brirero.brirero.utilities.TourUnzipWorker
import com.draritec.steamclog.SteamcLog

class UnzipStarter(private val controller: BundleDownloadController, private val tour: OwnedTourModel) {
  suspend fun start() {
    val existing = controller.ongoingUnzips.filter { it.sameTour(tour) }
    if (existing.isNotEmpty()) {
      SteamcLog.info("Currently unzipping tour ${tour.id}, not unzipping again")
      return
    }

    // Added before the work is enqueued, so a repeat call for this tour returns at the check
    // above.
    controller.ongoingUnzips.add(OngoingUnzip(tour))
    val tourId = tour.id
    SteamcLog.info("Adding WorkManager task for unzipping $tourId")

    val data = Data.Builder().putString("TOUR_ID", tourId).build()

    val work = OneTimeWorkRequest.Builder(TourUnzipWorker::class.java).addTag(tourId).setInputData(data).build()

    // KEEP leaves any pending or running work with this name in place and drops the new request.
    WorkManager.getInstance(App.app).enqueueUniqueWork(tourId, ExistingWorkPolicy.KEEP, listOf(work))

    val workInfoFlow = WorkManager.getInstance(App.app).getWorkInfosForUniqueWorkLiveData(tour.id)

    // observeForever is tied to no lifecycle, so the observer stays attached until it is removed.
    workInfoFlow.observeForever(`BundleDownloadController$startUnzipProcess$1$observer$1`(controller, workInfoFlow, tour))
  }
}
