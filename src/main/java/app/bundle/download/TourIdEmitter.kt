/*
 * Publishes this tour's id on the controller's download event stream each time emit is called.
 */
package app.bundle.download

import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.bundle.BundleDownloadController

class TourIdEmitter(private val controller: BundleDownloadController, private val tour: OwnedTourModel) {
  suspend fun emit() {
    controller.downloadEvents.emit(tour.id)
  }
}
