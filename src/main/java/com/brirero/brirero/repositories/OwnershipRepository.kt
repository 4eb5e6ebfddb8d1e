/*
 * Holds the user's tour ownership in two state flows: the latest ownership response and the status
 * of the last refresh. Ownership arrives from encrypted storage at startup, from ownership
 * refreshes triggered by identity changes, and from import, unlock and upgrade purchase responses.
 * Every one of these paths goes through loadOwnershipFromJson, which can inject content roots, can
 * persist the response, then emits it and marks the state Completed. Ownership queries read the
 * current flow value, so they answer false or null until something is loaded. Upgrades need
 * addUpgradingEntryKey to record the entry before unlockUpgrade can match a purchase against it.
 */
package com.brirero.brirero.repositories

import app.dispatch2.OwnershipCollector
import app.dispatch2.redeemVoucherLambda
import com.android.billingclient.api.Purchase
import com.brirero.brirero.models.UpgradeProduct
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.models.ownership.v2.UnavailableCodeType
import com.brirero.brirero.network.Error
import com.brirero.brirero.network.ExceptionHandler
import com.brirero.brirero.network.requests.Result
import com.brirero.brirero.services.OwnershipV2Service
import com.brirero.brirero.services.PurchaseV2Service
import com.brirero.brirero.services.VoucherV2Service
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.storage.EncryptedPreferences
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.extensions.errorMessage
import com.brirero.brirero.utilities.extensions.shouldLogAsError
import com.brirero.brirero.utilities.extensions.shouldLogStackTrace
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class OwnershipRepository(
    private val applicationScope: CoroutineScope,
    private val exceptionHandler: ExceptionHandler,
    private val purchaseService: PurchaseV2Service,
    private val ownershipService: OwnershipV2Service,
    internal val authRepository: AuthRepository,
    internal val catalogRepository: CatalogRepository,
    internal val encryptedPreferences: EncryptedPreferences,
    internal val connectivity: ConnectivityFlow,
    analytics: AnalyticsService,
    internal val voucherService: VoucherV2Service,
) : KoinComponent, OwnedTourInterface {
    /**
     * Moves from Idle to Loading, then to Completed(true) or Failure; the Loading value is also
     * the guard against overlapping refreshes in requestOwnedToursUpdate.
     */
    private val updateState = MutableStateFlow<RequestUpdateState>(RequestUpdateState.Idle)
    internal val updateStateFlow: StateFlow<RequestUpdateState> = updateState.asStateFlow()
    /**
     * A null value means nothing is loaded or the cache was cleared, and the ownership queries
     * below then report nothing owned.
     */
    private val ownedToursFlow = MutableStateFlow<OwnedToursResponse?>(null)
    // JVM getter renamed: getOwnedTours() is the OwnedTourInterface list
    @get:JvmName("getOwnedToursState")
    val ownedTours: StateFlow<OwnedToursResponse?> = ownedToursFlow.asStateFlow()

    init {
        applicationScope.launch {
            // Refreshes on a connected status while no ownership is loaded yet.
            connectivity.flow.collect(OwnershipCollector(this@OwnershipRepository, 0))
        }

        applicationScope.launch {
            // Every identifier emission asks for a refresh; requestOwnedToursUpdate itself returns
            // early while a refresh is loading or the user is fully signed out.
            authRepository.userIdentifier.collect { requestOwnedToursUpdate() }
        }

        // The stored copy is emitted with persist = false, so the data is not written back to the
        // preferences it came from.
        applicationScope.launch { loadOwnershipFromStorage() }

        // This is launched separately, so it is not ordered against the storage load started
        // above.
        if (!authRepository.isSignedIn() && authRepository.userIdentifier.value == null) {
            applicationScope.launch { clearCachedOwnershipData() }
        }
    }

    /**
     * Storage is cleared before the flows reset, so a later loadOwnershipFromStorage finds nothing
     * to restore.
     */
    internal suspend fun clearCachedOwnershipData() {
        encryptedPreferences.setOwnedTours(null)
        updateState.emit(RequestUpdateState.Idle)
        ownedToursFlow.emit(null)
    }

    internal suspend fun loadOwnershipFromStorage() {
        // When storage holds no ownership, nothing is emitted and both flows keep their current
        // values.
        encryptedPreferences.getOwnedTours()?.let {
            loadOwnershipFromJson(it, persist = false, injectRoots = false)
        }
    }

    suspend fun logFailure(exception: Exception, message: String): Result<*> {
        // A null result from parseErrorBody selects the fallback text built from the exception and
        // the caller's message.
        val errorMessage =
            exceptionHandler.parseErrorBody(exception).run {
                this?.let { it.message.toString() }
            } ?: exception.errorMessage(message) // log the server error when we have one

        SteamcLog.warn(errorMessage)

        exception.shouldLogStackTrace()?.let { stackTrace ->
            SteamcLog.warn(stackTrace)
        }

        if (exception.shouldLogAsError()) {
            SteamcLog.error(message)
        }

        // This always returns a failure, so callers can end a catch block with logFailure(...) as
        // their result.
        return Result.failure(Error.genericError(errorMessage, exception))
    }

    suspend fun getStoreUser(purchase: Purchase): String? {
        // The product id is read from the purchase's raw JSON and is only used to identify the
        // store user and for logging.
        val productId = JSONObject(purchase.originalJson).optString("productId")

        SteamcLog.info("Purchased product id: $productId")

        return try {
            // Any exception is logged through logFailure and turned into a null result instead of
            // being rethrown.
            authRepository.storeUserIdentifier(productId, purchase.purchaseToken)
        } catch (exception: Exception) {
            logFailure(exception, "OwnershipRepository.getStoreUser failed for $productId")
            return null
        }
    }

    suspend fun importProduct(bundleId: String): Result<*> {
        // debug menu switch to force a failure for testing
        if (TourMenu.failImports.value == true) {
            return Result.failure(Error.genericError("Debug option forced failure of import", null))
        }

        return try {
            SteamcLog.info("Attempting importProduct for $bundleId")

            // A successful import replaces the whole ownership with the response, persists it and
            // injects roots.
            loadOwnershipFromJson(purchaseService.getOwnedTours(bundleId), persist = true, injectRoots = true)

            SteamcLog.info("importProduct for $bundleId success")

            Result.success(bundleId)
        } catch (e: Exception) {
            logFailure(e, "OwnershipRepository importProduct for $bundleId failed")
        }
    }

    // shared by network responses and the stored copy (persist = false)
    suspend fun loadOwnershipFromJson(
        updatedOwnership: OwnedToursResponse,
        persist: Boolean,
        injectRoots: Boolean,
    ) {
        // Network callers pass true so each owned tour receives the response's contentRoot; the
        // stored copy is loaded with false.
        if (injectRoots) {
            updatedOwnership.ownedTours.forEach {
                it.injectRoot(updatedOwnership.contentRoot)
            }
        }

        if (persist) {
            // A persistence failure is only logged, so the new ownership is still emitted and used
            // for this session.
            try {
                encryptedPreferences.setOwnedTours(updatedOwnership)
            } catch (e: Exception) {
                SteamcLog.error(e.message ?: "Failed to encode Ownership json")
            }
        }

        // Ownership is emitted before Completed, so observers reacting to the state already find
        // the data in ownedTours.
        ownedToursFlow.emit(updatedOwnership)
        updateState.emit(RequestUpdateState.Completed(true))

        SteamcLog.debug("loadOwnershipFromJson complete, ${updatedOwnership.ownedTours.size} tours owned")
    }

    /**
     * A bundle counts only when its pricing entry carries the OwnsAll code type; missing
     * ownership, a missing entry or no unavailable info all give false.
     */
    fun ownsAllForBundle(bundleId: String) =
        ownedTours.value?.pricing?.firstOrNull { it.id == bundleId }?.unavailable?.codeType is UnavailableCodeType.OwnsAll

    fun isTourOwned(tourId: String) = getOwnedTour(tourId) != null

    // A tour id is owned when in the owned list, a bundle id when everything in it is owned
    fun isOwned(id: String) = isTourOwned(id) || ownsAllForBundle(id)

    // A bundle counts as downloaded when every tour in it is installed
    fun isDownloaded(bundleId: String) =
        catalogRepository.findBundleById(bundleId)?.tours?.all { get<StorageController>().isTourInstalled(it) } == true

    // Records the upgrade being bought, for unlockUpgrade once the purchase arrives.
    fun addUpgradingEntryKey(productId: String, upgradeSku: String) {
        // Any earlier entry is overwritten, so only one upgrade can be tracked at a time.
        encryptedPreferences.setUpgradingEntry(UpgradeProduct(productId, upgradeSku))
    }

    fun loadProduct(): UpgradeProduct? = encryptedPreferences.getUpgradingEntry()

    fun clearUpgradingEntry() {
        SteamcLog.info("Removing upgrading entry and setting it to null")
        encryptedPreferences.setUpgradingEntry(null)
    }

    /**
     * This is a linear search over the current list and returns null when no ownership is loaded.
     */
    override fun getOwnedTour(tourId: String): OwnedTourModel? = getOwnedTours()?.firstOrNull { it.id == tourId }

    override fun getOwnedTours(): List<OwnedTourModel>? {
        return ownedTours.value?.ownedTours
    }

    /**
     * Redeems a voucher code: one failure, or the ownership it unlocked (see redeemVoucherLambda).
     */
    fun redeemVoucherFlow(voucherCode: String): Flow<Result<OwnedToursResponse>> =
        flow(redeemVoucherLambda(this, voucherCode))

    suspend fun requestOwnedToursUpdate(
        bundleId: String? = null,
        emitLoading: Boolean = true,
    ) {
        SteamcLog.debug("OwnershipRepository.requestOwnedToursUpdate called")
        // A call made while another is loading returns without a request; calls with emitLoading =
        // false never set Loading, so they do not block each other.
        if (updateState.value is RequestUpdateState.Loading) {
            SteamcLog.debug("OwnershipRepository is already requesting a new update")
            return
        }
        // Both conditions must hold to bail out; a signed-in user or a known identifier is enough
        // to proceed.
        if (!authRepository.isSignedIn() && authRepository.userIdentifier.value == null) {
            SteamcLog.debug("OwnershipRepository.requestOwnedToursUpdate called while completely signed out")
            return
        }
        try {
            if (emitLoading) {
                updateState.emit(RequestUpdateState.Loading)
            }

            val updatedOwnership = ownershipService.getOwnedTours(bundleId)
            loadOwnershipFromJson(updatedOwnership, persist = true, injectRoots = true)
            return
        } catch (th: Exception) {
            // On failure the previous ownership stays in the flow, and the state leaves Loading as
            // Failure, so later refreshes are not blocked.
            val message = th.message ?: "Update TalveRix call failed"
            SteamcLog.warn(th.stackTraceToString())
            SteamcLog.warn(message)

            if (th.shouldLogAsError()) {
                SteamcLog.error("OwnershipRepository.requestOwnedToursUpdate failed")
            }
            updateState.emit(RequestUpdateState.Failure(message = message, exception = th))
        }
    }

    suspend fun importProducts(productIds: ArrayList<String>): Result<*> {
        val importedIds = ArrayList<String>()
        val failedIds = ArrayList<String>()

        val forceBootstrapFailure = TourMenu.failPurchaseUnlocks.value == true

        // When signed out or forced to fail by the debug option, every id is reported as failed
        // and no request is made.
        if (!authRepository.isSignedIn() || forceBootstrapFailure) {
            failedIds += productIds
            return Result.failure(
                Error.FailedToImportTours(failedIds)
            )
        }

        // Imports run one after another, and a failure does not stop the rest. For ids a, b and c
        // where only b fails, the result is FailedToImportTours([b]), while the ownership loaded
        // for a and c is kept.
        productIds.forEach {
            when (importProduct(it)) {
                is Result.failure -> {
                    failedIds.add(it)
                }

                is Result.success -> {
                    importedIds.add(it)
                }
            }
        }

        if (failedIds.isNotEmpty()) {
            return Result.failure(
                Error.FailedToImportTours(failedIds = failedIds)
            )
        }

        // Success is reached only when every import succeeded; an empty list also ends here with
        // no ids.
        return Result.success(importedIds)
    }

    suspend fun unlockProduct(
        purchaseId: String,
        purchase: Purchase,
        storeUser: String?,
    ): Result<*> {
        // The purchase id is mapped to its catalog entry, and that entry's id is what gets sent as
        // bundleId.
        val catalogProductId = catalogRepository.findCatalogEntryByProductId(purchaseId)?.id

        if (catalogProductId == null) {
            SteamcLog.info("Cannot unlockProduct for $purchaseId")
            SteamcLog.error("Cannot unlockProduct, catalogProduct null")

            return Result.failure(Error.genericError("Cannot unlockProduct, catalogProduct null", null))
        }

        return try {
            SteamcLog.info("Attempting unlockProduct for $catalogProductId, storeUser: $storeUser")

            // If linking throws, the catch below reports the whole unlock as failed before any
            // purchase request is sent.
            authRepository.linkToPlayStore()

            // the store identifier is only sent while signed in
            val userIdentifier = if (authRepository.isSignedIn()) storeUser else null

            SteamcLog.info("Attempting unlockProduct for $catalogProductId")

            val unlockResponse =
                purchaseService.unlockPurchase(
                    bundleId = catalogProductId,
                    purchaseToken = purchase.purchaseToken,
                    userIdentifier = userIdentifier,
                )

            // The ownership returned by the server replaces the current ownership in full.
            loadOwnershipFromJson(
                updatedOwnership = unlockResponse.ownership,
                persist = true,
                injectRoots = true
            )

            SteamcLog.info("unlockProduct for $catalogProductId success")

            Result.success(catalogProductId)
        } catch (e: Exception) {
            logFailure(e, "OwnershipRepository.unlockProduct failed")
        }
    }

    // Unlocks the in-progress upgrade entry with the purchase token of the matching upgrade purchase
    suspend fun unlockUpgrade(
        upgradeSku: String,
        purchase: Purchase,
    ): Result<*> {
        // This is the entry recorded by addUpgradingEntryKey; it is not cleared here on success or
        // failure.
        val currentUpgradeProduct = encryptedPreferences.getUpgradingEntry()

        // The tier comes from the pricing entry whose id matches the upgrading product; with no
        // entry or no loaded ownership, the elvis fallback is used.
        val priceTier =
            currentUpgradeProduct?.let {
                ownedTours.value?.pricing?.find { tour -> tour.id == currentUpgradeProduct.id }?.upgradePriceTierAndroid
            } ?: ""

        if (currentUpgradeProduct == null) {
            SteamcLog.info("Cannot unlockUpgrade for upgrade $upgradeSku: for purchase: $purchase with products: ${purchase.products}")
            SteamcLog.error("Cannot unlockUpgrade for upgrade, currentUpgradeProduct null")
            return Result.failure(Error.genericError("Cannot unlockUpgrade for upgrade, currentUpgradeProduct null", null))
        }

        val bundleId = currentUpgradeProduct.id

        // A purchased sku that differs from the recorded upgrade sku is rejected, so one purchase
        // cannot unlock a different upgrade.
        if (currentUpgradeProduct.upgradeSku != upgradeSku) {
            SteamcLog.info("Cannot unlockUpgrade for $bundleId for purchase: $purchase with products: ${purchase.products}")
            SteamcLog.error("Cannot unlockUpgrade for Upgrade, in progress upgrade and purchased upgrade do not match")

            return Result.failure(
                Error.genericError(
                    "Cannot unlockUpgrade for Upgrade, in progress upgrade and purchased upgrade do not match",
                    null
                )
            )
        }

        return try {
            SteamcLog.info("Attempting unlockUpgrade for $upgradeSku -> $bundleId")

            val upgradeResponse =
                purchaseService.upgradePurchase(
                    productId = bundleId,
                    purchaseToken = purchase.purchaseToken,
                    priceTier = priceTier
                )

            loadOwnershipFromJson(upgradeResponse.ownership, persist = true, injectRoots = true)

            return Result.success(bundleId)
        } catch (e: Exception) {
            logFailure(e, "OwnershipRepository.unlockUpgrade failed")
        }
    }
}
