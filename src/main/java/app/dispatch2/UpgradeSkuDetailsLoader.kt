/*
 * Maps an owned-tours response to pricing id → upgrade SkuDetails and emits that map on the
 * repository's upgrade state, or emits an empty map for null. The distinct upgrade SKUs are
 * queried through the repository before its upgrade SKU cache is read.
 */
package app.dispatch2

import com.android.billingclient.api.SkuDetails
import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.repositories.PurchaseRepository
import com.draritec.steamclog.SteamcLog

class UpgradeSkuDetailsLoader(private val repository: PurchaseRepository) : suspend (OwnedToursResponse?) -> Unit {
    override suspend fun invoke(response: OwnedToursResponse?): Unit{
        return invokeSuspend(response)
    }
    
    suspend fun invokeSuspend(response: OwnedToursResponse?) {
        if(response == null) {
            repository.upgradeSkuDetailsState.emit(HashMap<String, SkuDetails>())
            return
        }
    
        SteamcLog.debug("PurchaseRepository querying for upgrade skuDetails")
    
        // Example: tiers [a, null, a, b] give [a, b], with nulls dropped and duplicates removed.
        val upgradeSKUs = response.pricing
            .filter { it.upgradePriceTierAndroid != null }
            .map { it.upgradePriceTierAndroid!! }
            .distinct()
    
        repository.queryKnownUpgradeSKUs(upgradeSKUs)
    
        val upgradeSkuDetails = HashMap<String, SkuDetails>()
        response.pricing.forEach { pricing ->
            val details = repository.upgradeSkuCache[pricing.upgradePriceTierAndroid]
            // Pricing with no tier, or whose tier has no cached details, is left out of the map.
            if(details != null)
                upgradeSkuDetails[pricing.id] = details
        }
    
        repository.upgradeSkuDetailsState.emit(upgradeSkuDetails)
    }
}
