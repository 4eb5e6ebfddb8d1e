package app.home.handlers

import com.brirero.brirero.scenes.home.HomeActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take

suspend fun loadTourCatalog(scope: kotlinx.coroutines.CoroutineScope, activity: HomeActivity, tourId: String) {
    activity.catalogRepository.requestCatalogUpdate(true)
    // Runs on the first catalog emission only. An emission without the tour cancels the scope, and one
    // with it dismisses and navigates.
    activity.catalogRepository.catalog.take(1).collectLatest { _ ->
        val tour = activity.catalogRepository.findTourById(tourId)
        if (tour == null) {
            val message = app.tasks2.Strings.concat2("Unknown tour with id ", tourId)
            com.draritec.steamclog.SteamcLog.error("openDeepLink", IllegalArgumentException(message), null)
            scope.cancel()
            activity.dialogController.dismissDialog()
            return@collectLatest
        }
        activity.dialogController.dismissDialog()
        activity.navigateToCatalogEntry(tour)
    }
}
