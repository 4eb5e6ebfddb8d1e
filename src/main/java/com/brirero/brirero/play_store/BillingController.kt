/*
 * Wraps the Google Play BillingClient for in-app purchases: it owns one client connection, queries
 * product details and owned purchases, verifies each purchase signature, consumes acknowledged
 * upgrade purchases, and publishes results through ownedSkusLiveData, ownedSkusFlow and purchases.
 * Construction starts a connect-and-query on the application scope and watches connectivity, so a
 * purchase query cut off by a Play disconnect is repeated once the network returns. Most public
 * calls check isBillingReady, call connect when needed, then retry themselves. Per-operation
 * AtomicBoolean flags keep one query of each kind running, and AtomicInteger counters cap the
 * retries. Completed purchase flows arrive through onPurchasesUpdated and enter the same
 * handlePurchases path as queried purchases.
 */
package com.brirero.brirero.play_store

import android.app.Application
import android.os.DeadSystemException
import android.text.TextUtils
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import app.billing.purchase.BeginPurchaseCoroutine
import com.brirero.brirero.App
import com.brirero.brirero.R
import com.brirero.brirero.models.CatalogProduct
import com.brirero.brirero.models.metadata.isUpgradeIAP
import com.brirero.brirero.network.Error
import com.brirero.brirero.network.NetworkDisconnectedException
import com.brirero.brirero.network.requests.Result
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.services.analytics.HealthEvent
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.extensions.BillingClientNeedsRetryException
import com.brirero.brirero.utilities.extensions.DuplicateConnectionRequestException
import com.brirero.brirero.utilities.extensions.GooglePlayConnectionException
import com.brirero.brirero.utilities.extensions.errorMessage
import com.brirero.brirero.utilities.extensions.gpsQuerySkuDetailsBlocking
import com.brirero.brirero.utilities.extensions.gpsStartConnectionAsync
import com.brirero.brirero.utilities.extensions.isConnectedAndReady
import com.brirero.brirero.utilities.extensions.queryPurchaseSync
import com.draritec.steamclog.SteamcLog
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLException
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent

/**
 * Acts as the BillingClient's PurchasesUpdatedListener, and every coroutine it starts runs on
 * applicationScope, so the work is not tied to any single screen.
 */
class BillingController(
    private val applicationScope: CoroutineScope,
    internal val connectivity: ConnectivityFlow,
    internal val ownershipRepository: OwnershipRepository,
    private val appContext: Application,
    internal val analytics: AnalyticsService,
    internal val authRepository: AuthRepository,
) : PurchasesUpdatedListener, KoinComponent {

    /**
     * Null until connect builds a client, and null again after disconnect. Callers go through
     * isBillingReady or a safe call because another coroutine may reset it.
     */
    internal var billingClient: BillingClient? = null

    /**
     * True while a connect call owns the connection attempt. A second caller that loses the
     * compareAndSet waits five seconds and returns instead of building a second client.
     */
    private val connecting = AtomicBoolean(false)

    // Set when Google Play disconnects while purchases are being queried
    internal var queryDisconnected = false

    /**
     * Seeded with an empty set in init. handlePurchases merges newly verified SKUs into it on the
     * main thread, and queryPurchases empties it first when asked to skip the positive-results
     * check.
     */
    internal val ownedSkusLiveData = MutableLiveData<Set<String>>()
    /**
     * Flow view of ownedSkusLiveData for coroutine collectors; it carries the same sets in the
     * same order.
     */
    val ownedSkusFlow: Flow<Set<String>> = ownedSkusLiveData.asFlow()

    /**
     * The latest verified, non-pending purchases, for the purchase repository to unlock.
     */
    val purchases = MutableStateFlow<Set<Purchase>?>(null)


    /**
     * Product of the most recent launchPurchaseFlow call. onPurchasesUpdated reads only its sku
     * and id, for the log line written when a purchase ends with a non-OK response.
     */
    internal var pendingProduct: CatalogProduct? = null
    /**
     * Cleared at the start of launchPurchaseFlow; no other code in this class reads or writes it.
     */
    internal var pendingPair: Pair<Int, String>? = null

    /**
     * To prevent concurrent query attempts
     */
    private val skuQueryInProgress = AtomicBoolean(false)
    /**
     * Same one-at-a-time guard for purchase queries and for consumption. When its flag is already
     * set, queryPurchases returns false and consumePurchase returns at once.
     */
    private val purchaseQueryInProgress = AtomicBoolean(false)
    private val consumeInProgress = AtomicBoolean(false)

    /**
     * Each counter is read-and-incremented on entry, and a call gives up once the value read
     * exceeds 10. For example, twelve entries with no reset see 0 through 11, and the twelfth
     * returns. Success resets the counter to zero.
     */
    private val skuQueryAttempts = AtomicInteger(0)
    private val purchaseQueryAttempts = AtomicInteger(0)
    private val consumeAttempts = AtomicInteger(0)

    /**
     * Runs once at construction: it seeds an empty owned set, starts the first connect-and-query,
     * and begins watching connectivity.
     */
    init {
        // postValue works from any thread, unlike assigning value directly; the empty set is
        // delivered to observers later on the main thread.
        ownedSkusLiveData.postValue(emptySet())

        applicationScope.launch(Dispatchers.IO) {
            connectAndQueryPurchases()
        }

        applicationScope.launch(Dispatchers.IO) {
            // Collects for the life of applicationScope. Only a connected status paired with
            // queryDisconnected, which queryPurchases sets on SERVICE_DISCONNECTED, triggers a new
            // query. The flag is cleared first so later statuses do not repeat it.
            connectivity.flow.collect { status ->
                if (status.isConnected() && queryDisconnected) {
                    queryDisconnected = false
                    connectAndQueryPurchases()
                }
            }
        }
    }

    /**
     * Records the product so onPurchasesUpdated can name it, then opens Play's purchase screen.
     * The outcome arrives later through onPurchasesUpdated, not from this call.
     */
    fun launchPurchaseFlow(activity: AppCompatActivity, skuDetails: SkuDetails, tourCatalogId: String) {
        analytics.logHealthEvent(HealthEvent.PurchaseStarted)
        pendingPair = null
        pendingProduct = CatalogProduct(tourCatalogId, skuDetails)
        applicationScope.launch(Dispatchers.IO) {
            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            // launchBillingFlow runs on the main thread because it shows UI over the activity. If
            // billingClient is null, nothing is launched and no error is raised.
            withContext(Dispatchers.Main) {
                billingClient?.launchBillingFlow(activity, flowParams)
            }
        }
    }

    /**
     * Builds a fresh BillingClient and waits on gpsStartConnectionAsync. Connection failures are
     * logged and swallowed, so callers must check isBillingReady afterwards rather than rely on an
     * exception.
     */
    suspend fun connect() {
        if (isBillingReady()) {
            SteamcLog.info("Already connected to play, ignoring request.")
            return
        }
        // Only one caller wins the flag. A loser sleeps five seconds, giving the winner time to
        // finish, and returns without checking readiness.
        if (!connecting.compareAndSet(false, true)) {
            SteamcLog.info("Already connecting to play, ignoring duplicate request.")
            delay(5000L)
            return
        }
        SteamcLog.info("Connecting to play")
        try {
            connecting.compareAndSet(false, true)
            // enablePendingPurchases lets Play deliver PENDING purchases, which handlePurchases
            // then filters out. setListener(this) routes purchase results to onPurchasesUpdated.
            val client = BillingClient.newBuilder(appContext).enablePendingPurchases().setListener(this).build()
            // Stored before the connection attempt, so a failed attempt still leaves a non-null
            // client for isBillingReady to examine.
            billingClient = client
            client.gpsStartConnectionAsync()
        } catch (e: DuplicateConnectionRequestException) {
            connecting.set(true)
            SteamcLog.info("Failed to connect to Google Play due to duplicate connection request")
        } catch (e: GooglePlayConnectionException) {
            // SERVICE_TIMEOUT and BILLING_UNAVAILABLE are logged at info level only. Any other
            // code is logged as an error, with the code appended to the message.
            if (e.responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT ||
                e.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
            ) {
                SteamcLog.info("Failed to connect to Google Play with GooglePlayConnectionException", e)
            } else {
                SteamcLog.info(e.errorMessage() + e.responseCode)
                SteamcLog.error("Failed to connect to Google Play with GooglePlayConnectionException", e)
            }
        } catch (e: DeadSystemException) {
            // The system server died; not reported
        } catch (e: Exception) {
            SteamcLog.error("Failed to connect to Google Play with exception", e)
        } finally {
            // Releases the flag on every path, including failures, so a later connect can try
            // again.
            connecting.compareAndSet(true, false)
        }
        SteamcLog.info("Connected to play: " + isBillingReady())
    }

    /**
     * Uses only the first SKU of a purchase; first() throws NoSuchElementException if the list is
     * empty.
     */
    internal fun getSku(purchase: Purchase): String {
        return purchase.skus.first()
    }

    /**
     * Posts the consume request on the main thread and returns as soon as the client has it. The
     * callback ignores the result, so this call does not wait for Play's answer.
     */
    private suspend fun attemptConsume(purchase: Purchase) {
        SteamcLog.info("Consuming purchase ${getSku(purchase)}")
        withContext(Dispatchers.Main) {
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient?.consumeAsync(consumeParams) { _, _ -> }
        }
    }

    /**
     * Consumes one purchase, connecting first if needed. It loops on
     * BillingClientNeedsRetryException with growing delays, while any other failure is logged and
     * ends the attempt.
     */
    suspend fun consumePurchase(purchase: Purchase) {
        if (consumeAttempts.getAndAdd(1) > 10) {
            SteamcLog.info("Failed to consume purchases after 10 attempts")
            return
        }
        // After connect, the method calls itself. Each nested call passes through the attempt
        // counter above, so an unreachable Play stops it after about a dozen tries.
        if (!isBillingReady()) {
            SteamcLog.info("Billing not ready before consuming purchase ${getSku(purchase)}")
            connect()
            consumePurchase(purchase)
            return
        }
        // Only one consumption runs at a time; a concurrent call is dropped, not queued.
        if (!consumeInProgress.compareAndSet(false, true)) {
            SteamcLog.warn("Tried to start a query while another query is ongoing")
            return
        }
        var shouldDoListeningReset: Boolean
        do {
            shouldDoListeningReset = false
            try {
                attemptConsume(purchase)
                SteamcLog.info("Purchase consumed ${getSku(purchase)}")
                analytics.logHealthEvent(HealthEvent.ConsumeSuccess)
                consumeAttempts.set(0)
                shouldDoListeningReset = false
            } catch (e: BillingClientNeedsRetryException) {
                SteamcLog.info("Query attempt #${consumeAttempts.get()}, latest error = ${e.message}")
                // Another pass happens only while the count read before incrementing is below 10.
                shouldDoListeningReset = consumeAttempts.getAndAdd(1) < 10
                // Kotlin takes the first matching branch, so overlapping ranges resolve to the
                // earlier one. A count of 1 retries at once, 2 waits 500 × 2 = 1000 ms, 5 waits
                // 1000 × 5 = 5000 ms, 9 waits 5000 × 9 = 45000 ms, and 10 or more logs
                // ConsumeFailed.
                when (consumeAttempts.get()) {
                    in 0..1 -> {
                        // Retry right away
                    }
                    in 1..2 -> {
                        analytics.logHealthEvent(HealthEvent.ConsumeRetry(consumeAttempts.get()))
                        delay(500 * consumeAttempts.get().toLong())
                    }
                    in 2..5 -> {
                        analytics.logHealthEvent(HealthEvent.ConsumeRetry(consumeAttempts.get()))
                        delay(1000 * consumeAttempts.get().toLong())
                    }
                    in 5..9 -> {
                        analytics.logHealthEvent(HealthEvent.ConsumeRetry(consumeAttempts.get()))
                        delay(5000 * consumeAttempts.get().toLong())
                    }
                    else -> {
                        analytics.logHealthEvent(HealthEvent.ConsumeFailed)
                        SteamcLog.info("Failed to consume purchase ${getSku(purchase)}, hit max retries")
                        SteamcLog.error("Failed to consume purchase, hit max retries", e)
                    }
                }
            } catch (e: GooglePlayConnectionException) {
                SteamcLog.info("Failed to consume purchase ${getSku(purchase)}, ${e.message}")
                if (e.responseCode != BillingClient.BillingResponseCode.SERVICE_TIMEOUT &&
                    e.responseCode != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                ) {
                    SteamcLog.error("Failed to consume purchase", e)
                }
                analytics.logHealthEvent(HealthEvent.ConsumeFailed)
            } catch (e: Exception) {
                SteamcLog.info("Failed to consume purchase ${getSku(purchase)}")
                if (e !is NetworkDisconnectedException) {
                    SteamcLog.error("Failed to consume purchase", e)
                } else {
                    SteamcLog.warn("Failed to consume purchase ${getSku(purchase)}, internet disconnected. ${e.message}")
                }
                analytics.logHealthEvent(HealthEvent.ConsumeFailed)
            }
        } while (shouldDoListeningReset)
        // Cleared only after the loop, so the guard covers every retry of this purchase.
        consumeInProgress.set(false)
    }

    // Drops the current connection and connects again
    suspend fun reconnect() {
        // disconnect resets the connecting flag first, so connect does not treat the old attempt
        // as one still in progress.
        disconnect()
        connect()
    }

    /**
     * Hands the whole purchase sequence to BeginPurchaseCoroutine, giving it this controller, the
     * details, the catalog id and the activity.
     */
    suspend fun beginPurchase(activity: AppCompatActivity, details: SkuDetails, catalogId: String) =
        BeginPurchaseCoroutine(this, details, catalogId, activity).run()

    /**
     * Ends the connection only when it is ready, but always drops the client and clears the
     * connecting and sku-query flags. The next connect then builds a new client, and a leftover
     * sku-query flag cannot block waitForExistingQueriesToFinish.
     */
    fun disconnect() {
        SteamcLog.info("Disconnecting")
        if (isBillingReady()) {
            SteamcLog.info("Disconnecting from Google Play")
            billingClient?.endConnection()
        }
        billingClient = null
        connecting.set(false)
        skuQueryInProgress.set(false)
    }

    /**
     * Verifies the signed purchase data against its signature with the given public key.
     */
    private fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Any empty input counts as an unverified purchase, and the inputs themselves are not
        // logged.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            SteamcLog.info("Purchase verification failed: missing data.")
            return false
        }
        val key: PublicKey = try {
            val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
            // The key is Base64 text of an X.509 SubjectPublicKeyInfo, as X509EncodedKeySpec
            // expects, and it is parsed as RSA.
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // A missing algorithm is treated as unrecoverable and rethrown unchecked; a malformed
            // key becomes an IOException that propagates to handlePurchases' caller.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val message = "Invalid key specification: $e"
            SteamcLog.info(message)
            SteamcLog.error("Invalid key spec", e)
            throw IOException(message)
        }
        val signatureBytes: ByteArray = try {
            // Base64.decode throws IllegalArgumentException on bad input; that counts as an
            // unverified purchase rather than an error passed upward.
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            SteamcLog.error("Base64 decoding failed.", e)
            return false
        }
        try {
            // Checks a SHA1withRSA signature over the UTF-8 bytes of the purchase JSON exactly as
            // received, so any change to that string fails verification.
            val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
            signatureAlgorithm.initVerify(key)
            signatureAlgorithm.update(signedData.toByteArray(Charsets.UTF_8))
            if (signatureAlgorithm.verify(signatureBytes)) {
                return true
            }
            SteamcLog.info("Signature verification failed...")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            SteamcLog.error("Invalid key specification.", e)
        } catch (e: SignatureException) {
            SteamcLog.error("Signature exception.", e)
        }
        // Reached when the signature does not match, or when the key or signature is rejected.
        return false
    }

    /**
     * Keeps purchases whose signature verifies and whose state is not PENDING, consumes
     * acknowledged upgrade purchases, then publishes the set and adds their SKUs to the owned set.
     * A null or fully invalid list returns without touching either, so earlier owned SKUs remain.
     */
    suspend fun handlePurchases(purchases: List<Purchase>?) {
        // The key string is rebuilt for each purchase by joining four Security.decode results in
        // this order; verifyPurchase receives the joined text.
        val validPurchases = purchases?.filter { purchase ->
            val base64PublicKey = Security.decode(
                -1,
                "NJJCJkBOChlriljH:x1CBRFGBBPDBR9BNJJCDhLDBRFBuZ7{gP1{Bk2,fSKC:14J5:UFyDO{lyUM5,GoVNkcjzu"
            ) + Security.decode(
                -4,
                "7lLMHMvu}kK9}W|5=/k^IyRijNgm\\vQGNhpimzn68M9LVq{rUS|E=NG\\lO~Jsxwj/YGneF}y6t88kR"
            ) + Security.decode(
                -2,
                "eGLwUPyoiZ1|1-TcPNMse:j9oeRvozNE8s3\\WTL5rdsJltU{u7dhPLre5:[4FL{QgDYqFnLtn{IEGRrtqy9LuVRCD|N"
            ) + Security.decode(
                1,
                ".UlPaeC4/KoR2icE.AE@b0HVcx/PqN5BbtSWoj`QW63`Y1h`lb2C7J25XOwJJM2RmNNrRH*DADxMp@y5u6YXc6*aY5MAjXWCdPSe7Tj.bVha5hCCsEgCTK7YSJs*lTMF5PHC@P@A"
            )
            // Verification comes first and short-circuits, so the pending state is read only for
            // purchases whose signature checks out.
            verifyPurchase(base64PublicKey, purchase.originalJson, purchase.signature) &&
                purchase.purchaseState != Purchase.PurchaseState.PENDING
        }
        // Consumption runs before publishing, and each consumePurchase is awaited in turn, so a
        // slow consume delays the owned-SKU update.
        validPurchases
            ?.filter { purchase -> purchase.isAcknowledged && getSku(purchase).isUpgradeIAP() }
            ?.forEach { purchase -> consumePurchase(purchase) }
        if (validPurchases.isNullOrEmpty()) {
            return
        }
        // Replaces the published purchases, whereas the owned SKUs below are accumulated.
        this.purchases.value = validPurchases.toSet()
        // Union example: with {a} owned and verified purchases for b and a, the owned set becomes
        // {a, b}.
        val ownedSkus = ownedSkusLiveData.value?.toSet() ?: emptySet()
        // Assigning LiveData.value directly must happen on the main thread.
        withContext(Dispatchers.Main) {
            ownedSkusLiveData.value = ownedSkus + validPurchases.map { getSku(it) }
        }
    }

    /**
     * Analogous to [BillingClient.isReady]
     */
    internal fun isBillingReady(): Boolean {
        // Returns false when no client exists, so callers treat a missing client and an unready
        // one alike.
        return billingClient != null && billingClient!!.isConnectedAndReady()
    }

    /**
     * Loads owned in-app purchases from Play and passes them to handlePurchases, returning true
     * only when the query completed. With skipPositiveResultsCheck, the owned set is emptied
     * first, so only Play's current answer fills it.
     */
    suspend fun queryPurchases(
        callSite: String,
        skipPositiveResultsCheck: Boolean = false
    ): Boolean {
        SteamcLog.info("Querying purchases from $callSite")
        if (skipPositiveResultsCheck) {
            withContext(Dispatchers.Main) {
                ownedSkusLiveData.value = emptySet()
            }
        }
        if (purchaseQueryAttempts.getAndAdd(1) > 10) {
            SteamcLog.info("Failed to query purchases after 10 attempts")
            return false
        }
        if (!isBillingReady()) {
            SteamcLog.debug("Billing not ready before querying purchases")
            connect()
            // The nested call uses the default false for skipPositiveResultsCheck, because the
            // clearing above has already happened.
            return queryPurchases(callSite)
        }
        if (!purchaseQueryInProgress.compareAndSet(false, true)) {
            SteamcLog.warn("Tried to start a query while another query is ongoing")
            return false
        }
        SteamcLog.info("Querying purchases $callSite")
        // Captured into a local so the query uses one client even if disconnect nulls the field
        // meanwhile.
        val billingClient = billingClient ?: return false
        try {
            val queryPurchasesSync = billingClient.queryPurchaseSync(BillingClient.SkuType.INAPP)
            // The flag is released before results are handled, so consumption inside
            // handlePurchases does not block another purchase query. The finally below clears it
            // again on every path.
            if (!purchaseQueryInProgress.compareAndSet(true, false)) {
                SteamcLog.warn("Tried to finish a query, but a query hadn't started")
                return false
            }
            purchaseQueryAttempts.set(0)
            queryPurchasesSync.forEach {
                SteamcLog.info("Handling purchases from $callSite for purchases: $it")
            }
            SteamcLog.debug("${queryPurchasesSync.size} Google Play purchases found")

            // Compares Play's upgrade purchases with the locally stored upgrading entry; if an
            // upgrade was recorded but Play has none, the stored entry is cleared.
            val hasUpgradeInPlayStore = queryPurchasesSync
                .any { purchase -> getSku(purchase).isUpgradeIAP() }

            val upgradingEntry = ownershipRepository.encryptedPreferences.getUpgradingEntry()
            if (!hasUpgradeInPlayStore && upgradingEntry != null) {
                SteamcLog.info(upgradingEntry.toString())
                SteamcLog.error("queryPurchases found no upgrades, but an upgrade was expected, calling removeUpgradingEntry")
                ownershipRepository.clearUpgradingEntry()
            }

            handlePurchases(queryPurchasesSync)
            return true
        } catch (e: Exception) {
            // Only SERVICE_DISCONNECTED sets queryDisconnected, which makes the connectivity
            // watcher in init repeat the query once the network is up.
            if (e is GooglePlayConnectionException && e.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                SteamcLog.warn("Google Play disconnected while querying purchases")
                queryDisconnected = true
            } else if (e is GooglePlayConnectionException) {
                SteamcLog.error("Error while querying purchases: ${e.responseCode}, error = ${e.message}")
            } else {
                SteamcLog.error("Failed to query purchases", e)
            }
            return false
        } finally {
            purchaseQueryInProgress.set(false)
        }

    }

    /**
     * Used at startup and by the connectivity watcher. connect fails silently, so queryPurchases
     * makes its own readiness check and retries.
     */
    internal suspend fun connectAndQueryPurchases() {
        connect()
        queryPurchases("connectAndQueryPurchases")
    }

    /**
     * Loops with 1 ms pauses until it claims skuQueryInProgress, and returns still holding the
     * flag, so the caller must clear it. A timeout around this call cancels it at the delay.
     */
    private suspend fun waitForExistingQueriesToFinish() {
        while (!skuQueryInProgress.compareAndSet(false, true)) {
            SteamcLog.info("Tried to start a query while another query is ongoing")
            delay(1L)
        }
    }

    /**
     * Fetches SkuDetails for in-app SKUs with one sku query at a time. It retries on
     * BillingClientNeedsRetryException and turns the last error into a localized failure message.
     */
    internal suspend fun querySkuDetails(skus: List<String>): Result<List<SkuDetails>> {
        if (skuQueryAttempts.getAndAdd(1) > 10) {
            SteamcLog.info("Failed to querySkus after 10 attempts")
            return Result.failure(Error.unableToConnectToPlay)
        }
        if (!isBillingReady()) {
            SteamcLog.info("Billing not ready before querying skus")
            connect()
            return querySkuDetails(skus)
        }
        // Waits up to four seconds for a running sku query to finish. On timeout this call never
        // claimed the flag, so returning leaves the other query's flag untouched.
        withTimeoutOrNull(4_000L) {
            waitForExistingQueriesToFinish()
        } ?: return Result.failure(Error.timeoutError)
        // The entry counter is reset here, so the retry counting below starts from zero.
        skuQueryAttempts.set(0)
        val skuParams = SkuDetailsParams.newBuilder().setSkusList(skus)
            .setType(BillingClient.SkuType.INAPP)

        // Holds the loop's last failure; a later success sets it back to null, so the call reports
        // success.
        var caught: Throwable? = null
        var shouldDoListeningReset: Boolean
        var skuDetailsList = emptyList<SkuDetails>()
        do {
            shouldDoListeningReset = false
            try {
                SteamcLog.info("Querying skus, attempt #${skuQueryAttempts.get()}")
                // A null client, as after disconnect, skips the query and leaves the list empty,
                // which is then returned as a success.
                billingClient?.let { queryClient ->
                    val skuDetailsResult = queryClient.gpsQuerySkuDetailsBlocking(skuParams.build())
                    skuDetailsList = skuDetailsResult ?: emptyList()
                }
                SteamcLog.info("Successfully queried sku details")
                analytics.logHealthEvent(HealthEvent.QuerySuccess)
                caught = null
            } catch (e: BillingClientNeedsRetryException) {
                SteamcLog.info("Query attempt #${skuQueryAttempts.get()}, latest error = ${e.message}")
                caught = e
                shouldDoListeningReset = skuQueryAttempts.addAndGet(1) < 10
                SteamcLog.info("Query attempt #${skuQueryAttempts.get()}, latest error = ${e.message}")
                // First matching branch wins: 1 retries at once, 2 waits 1000 ms, 3 to 5 wait 1000
                // ms per count, and 6 to 9 wait 2500 ms per count, so 9 waits 22500 ms. At 10 it
                // stops retrying and disconnects, so the next query reconnects.
                when (skuQueryAttempts.get()) {
                    in 0..1 -> {
                        // Retry right away
                    }
                    in 1..2 -> {
                        analytics.logHealthEvent(HealthEvent.QueryRetry(skuQueryAttempts.get()))
                        delay(500 * skuQueryAttempts.get().toLong())
                    }
                    in 2..5 -> {
                        analytics.logHealthEvent(HealthEvent.QueryRetry(skuQueryAttempts.get()))
                        delay(1000 * skuQueryAttempts.get().toLong())
                    }
                    in 5..9 -> {
                        analytics.logHealthEvent(HealthEvent.QueryRetry(skuQueryAttempts.get()))
                        delay(2500 * skuQueryAttempts.get().toLong())
                    }
                    else -> {
                        analytics.logHealthEvent(HealthEvent.QueryFailed)
                        SteamcLog.error("Failed to query sku details, hit max retries", e)
                        disconnect()
                    }
                }
            } catch (e: GooglePlayConnectionException) {
                caught = e
                if (e.responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT ||
                    e.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                ) {
                    SteamcLog.info("Failed to query sku details, ${e.message}")
                } else if (e.responseCode == -2) {
                    SteamcLog.error("ANALYTICS: ProductDetails not supported: ${e.message}", e)
                } else {
                    SteamcLog.error("Failed to query sku details: " + e.responseCode + ", " + e.errorMessage(), e)
                }
                analytics.logHealthEvent(HealthEvent.QueryFailed)
            } catch (e: Exception) {
                caught = e
                if (e !is NetworkDisconnectedException) {
                    SteamcLog.error("Failed to query sku details: " + e.message, e)
                } else {
                    SteamcLog.warn("Failed to query sku details, internet disconnected. ${e.message}")
                }
                analytics.logHealthEvent(HealthEvent.QueryFailed)
            }
        } while (shouldDoListeningReset)
        // Released after the loop; every path that reaches here has claimed the flag.
        skuQueryInProgress.set(false)
        return if (caught != null) {
            // SSLException is tested before IOException because it is a subclass; in the other
            // order, SSL failures would get the generic network message.
            val resultMessage = when (caught) {
                is SSLException -> {
                    SteamcLog.warn("SSLException ${caught.message}")
                    App.getApp().getString(R.string.catalog_sku_query_error_message_SSL)
                }
                is IOException -> {
                    SteamcLog.warn("IOException ${caught.message}")
                    App.getApp().getString(R.string.catalog_sku_query_error_message_network)
                }
                is NetworkDisconnectedException -> {
                    SteamcLog.warn("NetworkDisconnectedException ${caught.message}")
                    App.getApp().getString(R.string.catalog_sku_query_error_message_network)
                }
                is BillingClientNeedsRetryException -> {
                    SteamcLog.warn("BillingClientNeedsRetryException ${caught.message}")
                    App.getApp().getString(R.string.catalog_sku_query_error_message_network_retry)
                }
                is GooglePlayConnectionException -> {
                    SteamcLog.warn("GooglePlayConnectionException ${caught.message}")
                    App.getApp().getString(R.string.catalog_sku_query_error_message_network_retry)
                }
                else -> {
                    // Any other error shows its own localized message when it has one, and
                    // otherwise a generic catalog error string.
                    SteamcLog.error("Error from: ${caught.errorMessage()}", caught)
                    caught.localizedMessage
                        ?: App.getApp().getString(R.string.catalog_sku_query_error_message)
                }
            }
            Result.failure(Error.genericError(resultMessage, caught))
        } else {
            Result.success(skuDetailsList)
        }
    }

    /**
     * Checks for users previous purchases and activates unlocked content via [queryPurchases]
     */
    suspend fun restorePurchasesForAuth(): Boolean {
        // Passes true so the owned set is emptied before results arrive, instead of adding to
        // whatever an earlier query left.
        connect()
        return queryPurchases("auth service", true)
    }

    /**
     * Called by BillingClient after a purchase flow. pendingProduct is read before the coroutine
     * starts, for logging only. Only OK results reach handlePurchases; cancellations and errors
     * are logged with their response code.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val sku = pendingProduct?.skuDetails?.sku ?: "unknown"
        val tourCatalogId = pendingProduct?.id ?: "unknown"
        applicationScope.launch(Dispatchers.IO) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                handlePurchases(purchases)
            } else {
                SteamcLog.info("Purchase of $sku for $tourCatalogId ended with response ${billingResult.responseCode}")
            }
        }
    }

    companion object
}
