package app.home.handlers

import com.brirero.brirero.scenes.home.HomeActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first

suspend fun loadBundleCatalog(scope: kotlinx.coroutines.CoroutineScope, activity: HomeActivity, bundleId: String) {
    activity.catalogRepository.requestCatalogUpdate(true)
    // Runs on every catalog emission. The first emission lacking the bundle cancels the scope, and
    // the first emission containing it dismisses and navigates, ending collection.
    activity.catalogRepository.catalog.first { _ ->
        val bundle = activity.catalogRepository.findBundleById(bundleId)
        if (bundle == null) {
            val message = app.tasks2.Strings.concat2("Unknown bundle with id ", bundleId)
            com.draritec.steamclog.SteamcLog.error("openDeepLink", IllegalArgumentException(message), null)
            scope.cancel()
            activity.dialogController.dismissDialog()
            return@first false
        }
        activity.dialogController.dismissDialog()
        activity.navigateToCatalogEntry(bundle)
        true
    }
}
