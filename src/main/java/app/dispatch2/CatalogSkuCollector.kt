package app.dispatch2

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.brirero.brirero.models.catalog.v2.CatalogResponse
import com.brirero.brirero.repositories.PurchaseRepository
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects catalog responses to populate the repository's SKU details (mode 0),
 * or sets of purchased product ids to process them (any other mode).
 */
class CatalogSkuCollector(
    val repository: com.brirero.brirero.repositories.PurchaseRepository,
    val mode: Int
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> collectCatalog((value as CatalogResponse?))
            else -> {
                val purchases = value as Set<Purchase>?
                if (!purchases.isNullOrEmpty()) {
                    repository.processPurchases(purchases, onlyUnacknowledged = true)
                }
            }
        }
    }

    /**
     * Queries the Play Store for all products listed in a catalog and maps the
     * resulting [SkuDetails] back to their catalog IDs.
     */
    suspend fun collectCatalog(response: CatalogResponse?) {
        // A null catalog emits nothing, so the previous SKU details state stays in place.
        if (response == null) return
        SteamcLog.debug("PurchaseRepository querying for catalog skuDetails")
        val products = response.bundles.map { it.product } +
            response.tours.map { it.product }
        val detailsByProduct = repository.querySkusFromStore(products)
        val detailsById = HashMap<String, SkuDetails>()
        response.bundles.forEach { model ->
            detailsByProduct[model.product]?.let { detailsById[model.id] = it }
        }
        // Products the store returned no details for are left out. A tour sharing an id with a
        // bundle overwrites the bundle's entry.
        response.tours.forEach { model ->
            detailsByProduct[model.product]?.let { detailsById[model.id] = it }
        }
        // The map is rebuilt on every catalog, replacing earlier details rather than merging with
        // them.
        repository.skuDetailsState.emit(detailsById)
    }
}
