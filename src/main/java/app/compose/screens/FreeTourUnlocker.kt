/*
 * Unlocks a free tour by importing its catalog entry, then shows an alert on failure or opens the
 * tour on success. Three guards run in order before any import: the user must be signed in, the
 * debug switch must be off, and the product must map to a catalog entry. Each failing guard builds
 * a failure Result that reaches the same alert as a failed import.
 */
package app.compose.screens

import com.brirero.brirero.R
import com.brirero.brirero.network.Error
import com.brirero.brirero.network.requests.Result
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog

class FreeTourUnlocker(private val fragment: TourDetailsFragment) {
    suspend fun unlock() {
        val repository = fragment.ownershipRepository
        val product = fragment.tour.product
        // Debug menu switch that forces the unlock to fail
        val forceFailure = TourMenu.failPurchaseUnlocks.value == true
        // The catalog lookup runs before the sign-in check, so it happens even for signed-out
        // users; a missing entry or a null id leaves catalogId null.
        val catalogId = repository.catalogRepository.findCatalogEntryByProductId(product)?.id
        val result = if (!repository.authRepository.isSignedIn()) {
            Result.failure(Error.genericError("Must be signed in to import free tour", null))
        } else if (forceFailure) {
            Result.failure(Error.genericError("Forced failure from debug menu", null))
        } else if (catalogId == null) {
            SteamcLog.info("Cannot unlockFreeProduct for $product")
            SteamcLog.error("Cannot unlockFreeProduct, catalogProduct null")
            Result.failure(Error.genericError("Cannot unlockFreeProduct, catalogProduct null", null))
        } else {
            repository.importProduct(catalogId)
        }
        when (result) {
            is Result.failure -> fragment.alert(fragment.getString(R.string.free_tour_purchase_failure_title), fragment.getString(R.string.alert_message))
            is Result.success<*> -> {
                // Runnability is read from storage only after a successful import and is passed
                // with the tour to openTourOrHome.
                val isRunnable = fragment.storageController.isTourRunnable(fragment.tour.id)
                fragment.openTourOrHome(fragment.tour, isRunnable)
            }
        }
    }
}
