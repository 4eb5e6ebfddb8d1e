package com.brirero.brirero.repositories

import app.dispatch2.PurchaseCollector
import app.dispatch2.SkuQueryLambda
import app.dispatch2.UpgradeStateCollector
import app.dispatch2.collectPurchaseSkus
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.metadata.isUpgradeIAP
import com.brirero.brirero.network.requests.Result
import com.brirero.brirero.play_store.BillingController
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PurchaseRepository(
    private val applicationScope: CoroutineScope,
    authRepository: AuthRepository,
    internal val catalogRepository: CatalogRepository,
    internal val ownershipRepository: OwnershipRepository,
    internal val billingController: BillingController
) {
    /**
     * Every SKU query in this class runs on this single dedicated thread.
     */
    val billingDispatcher = newSingleThreadContext("billingControllerContext")

    /**
     * Upgrade SkuDetails collect here across emissions. Entries are added, never removed.
     */
    internal val upgradeSkuCache = HashMap<String, SkuDetails>()

    /** SkuDetails for IAPs, by product id. */
    internal val skuDetailsState = MutableStateFlow(HashMap<String, SkuDetails>())
    val skuDetails: StateFlow<HashMap<String, SkuDetails>> = skuDetailsState.asStateFlow()

    internal val upgradeSkuDetailsState = MutableStateFlow(HashMap<String, SkuDetails>())
    val upgradeSkuDetails: StateFlow<HashMap<String, SkuDetails>> = upgradeSkuDetailsState.asStateFlow()

    /** Purchases that may still need unlocking. */
    private val purchasesState = MutableStateFlow<List<Purchase>>(emptyList())
    val purchases: StateFlow<List<Purchase>> = purchasesState.asStateFlow()

    private val featureNotSupportedState = MutableStateFlow(false)
    val featureNotSupported: StateFlow<Boolean> = featureNotSupportedState.asStateFlow()

    init {
        // Load the SkuDetails for the catalog's products.
        // CatalogSkuCollector keys each catalog's SkuDetails by catalog id.
        applicationScope.launch { collectPurchaseSkus() }
        // Load the SkuDetails for the upgrade tiers of the owned tours' pricing.
        applicationScope.launch(block = UpgradeStateCollector(this@PurchaseRepository))
        // Unlock purchases as they arrive from the store.
        applicationScope.launch(block = PurchaseCollector(this@PurchaseRepository))
    }

    internal suspend fun queryKnownUpgradeSKUs(skus: List<String>) {
        if (upgradeSkuCache.keys != skus) {
            upgradeSkuCache.putAll(querySkusFromStore(skus))
        }
    }

    internal suspend fun querySkusFromStore(skus: List<String>): Map<String, SkuDetails> {
        return withContext(billingDispatcher) {
            SkuQueryLambda(this@PurchaseRepository, skus).invoke()
        }
    }

    internal fun resetFeatureNotSupported() {
        featureNotSupportedState.value = false
    }

    /**
     * Unlocks purchased products from this [purchaseList].
     */
    private suspend fun unlockPurchases(purchaseList: Set<Purchase>, storeUser: String, onlyUnacknowledged: Boolean) {
        // We only want the unacknowledged purchases
        val purchases = if (onlyUnacknowledged) {
            // Acknowledged purchases are dropped here. With false, every purchase is reattempted.
            purchaseList.filter { !it.isAcknowledged }
        } else {
            purchaseList
        }

        val remaining = mutableListOf<Purchase>()
        val purchased = mutableListOf<Purchase>()

        purchases.forEach { purchase ->
            purchase.skus.forEach { sku ->
                // Debug option: treat every unlock as failed.
                if (TourMenu.failPurchaseUnlocks.value == true) {
                    remaining.add(purchase)
                    // This leaves only the current SKU's iteration. Later SKUs of the same
                    // purchase are still visited and skipped the same way.
                    return@forEach
                }

                SteamcLog.debug("attemptUnlockPurchases for $sku")

                // Check if its an upgrade purchase record
                if (sku.isUpgradeIAP()) {
                    // upgrade IAP
                    val unlockResult = ownershipRepository.unlockUpgrade(sku, purchase)
                    when (unlockResult) {
                        is Result.success -> {
                            purchased.add(purchase)
                            // Only upgrade purchases are consumed after a successful unlock.
                            // Regular products are not consumed here.
                            billingController.consumePurchase(purchase)
                        }
                        is Result.failure -> {
                            remaining.add(purchase)
                        }
                    }
                } else {
                    // regular product
                    val unlockResult = ownershipRepository.unlockProduct(sku, purchase, storeUser)
                    when (unlockResult) {
                        is Result.success -> {
                            purchased.add(purchase)
                        }
                        is Result.failure -> {
                            remaining.add(purchase)
                        }
                    }
                }
            }
        }

        // Publish the purchases that still need unlocking.
        purchasesState.emit(remaining)
    }

    /**
     * Process a list of [purchases] and unlock their resources.
     */
    suspend fun processPurchases(purchases: Set<Purchase>, onlyUnacknowledged: Boolean) {
        // The store user of the earliest purchase identifies the buyer.
        val storeUser = purchases.getStoreUserFrom()

        // Unlock the purchases
        if (storeUser == null) {
            // With no store user nothing is unlocked and purchases keeps its previous value. An
            // empty set also ends here, because minByOrNull returns null.
            var debugMessage = ""
            purchases.onEach { debugMessage += it.toString() }
            SteamcLog.error("no Store user for purchases: $debugMessage")
        } else {
            unlockPurchases(purchases, storeUser, onlyUnacknowledged)
        }
    }

    /** Will extract the store userId from the earliest of a Set of Purchases */
    private suspend fun Set<Purchase>.getStoreUserFrom(): String? {
        // The earliest purchaseTime wins. For purchase times 100 and 50, the store user comes from
        // the purchase at 50.
        return this.minByOrNull { it.purchaseTime }?.let {
            ownershipRepository.getStoreUser(it)
        }
    }

    /**
     * Returns true if a known purchase contains the SKU of [item],
     * or its upgrade SKU when [item] is the stored upgrade product.
     */
    fun isOwned(item: CatalogEntryV2): Boolean {
        // When the stored upgrade product's id equals item.id, the check uses its
        // upgradeSku instead of item.product.
        val ownedEntry = ownershipRepository.encryptedPreferences.getUpgradingEntry()

        val skuToCheck = if (ownedEntry != null) {
            val canUpgrade = ownedEntry.id == item.id
            if (canUpgrade) {
                ownedEntry.upgradeSku
            } else {
                item.product
            }
        } else {
            item.product
        }

        // Only the purchases currently in purchases are scanned, and the first matching SKU
        // returns true.
        purchasesState.value.forEach { purchaseRecord ->
            val purchasedSkus = purchaseRecord.skus
            purchasedSkus.forEach {
                if (it == skuToCheck) {
                    return true
                }
            }
        }

        return false
    }

    fun getSkuDetails(id: String): SkuDetails? {
        // This returns null until the store query has returned details for id.
        return skuDetails.value[id]
    }

    fun getUpgradeSkuDetails(id: String): SkuDetails? {
        // This returns null until an upgrade SKU query has returned details for id.
        return upgradeSkuDetails.value[id]
    }
}
