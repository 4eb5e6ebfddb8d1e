package com.brirero.brirero.services.analytics

import android.content.Context
import com.brirero.brirero.models.metadata.isUpgradeIAP
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Records analytics, health and attribution events. The analytics SDKs can't be reached here, so
 * every event is written to the log.
 */
class AnalyticsService(
    val context: Context,
    private val authRepository: AuthRepository,
    private val scope: CoroutineScope,
) : KoinComponent {
    private val ownershipRepository: OwnershipRepository by inject()

    val appContext: Context
        get() = context

    // The store user identifier of the current user, once known
    val analyticsId: String?
        get() = authRepository.userIdentifier.value

    fun logHealthEvent(event: HealthEvent) {
        SteamcLog.info("Health event ${event.eventName}: ${event.toBundle()}")
    }

    fun logEvent(event: AnalyticsEvent) {
        SteamcLog.info("Analytics event ${event.eventName}: ${event.toJson()}")
    }

    fun logBranchEvent(event: BranchEvent) {
        SteamcLog.info("Branch event ${event.eventName}: $event")
    }

    /**
     * Buy or Upgrade event for the given status; origin is the catalog id the purchase started from.
     */
    fun buildPurchaseEvent(status: PurchaseStatus, sku: String, origin: String): AnalyticsEvent {
        val existingTours = ownershipRepository.getOwnedTours() ?: emptyList()
        val signedIn = authRepository.isSignedIn()
        return if (sku.isUpgradeIAP()) {
            when (status) {
                PurchaseStatus.Started -> AnalyticsEvent.UpgradeStarted(sku, origin, existingTours, signedIn)
                PurchaseStatus.Success -> AnalyticsEvent.UpgradeSuccess(sku, origin, existingTours, signedIn)
                is PurchaseStatus.Failure -> AnalyticsEvent.UpgradeFailure(status.reason, sku, origin, existingTours, signedIn)
            }
        } else {
            when (status) {
                PurchaseStatus.Started -> AnalyticsEvent.BuyStarted(origin, sku, existingTours, signedIn)
                PurchaseStatus.Success -> AnalyticsEvent.BuySuccess(origin, sku, existingTours, signedIn)
                is PurchaseStatus.Failure -> AnalyticsEvent.BuyFailure(status.reason, origin, sku, existingTours, signedIn)
            }
        }
    }
}
