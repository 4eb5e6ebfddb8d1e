/*
 * Models analytics health events as a sealed hierarchy in which each case fixes its event name
 * through the base constructor. Cases with no values are singleton objects. Cases carrying values
 * are data classes, and toBundle copies their fields into an Android Bundle under fixed string
 * keys. The three retry events share the "attempts" key, so only eventName tells them apart.
 */
package com.brirero.brirero.services.analytics

import android.os.Bundle
import com.draritec.steamclog.SteamcLog

/**
 * eventName is set once per subclass and need not match the class name; for example,
 * StaleLocationDialog reports "long_location_dialog".
 */
sealed class HealthEvent(val eventName: String) {
    object TourActivityNoArguments : HealthEvent("tour_activity_no_args")
    object StaleLocationDialog: HealthEvent("long_location_dialog")
    data class UsingEncryptedPreferences(val value: Boolean): HealthEvent("using_encrypted_prefs")

    object MetadataMismatch : HealthEvent("metadata_mismatch_error")

    object PurchaseStarted : HealthEvent("purchase_started")
    object PurchaseSuccess : HealthEvent("purchase_success")
    object PurchaseCancelled : HealthEvent("purchase_cancelled")
    object PurchaseFailed: HealthEvent("purchase_failed")
    object PurchaseDisconnected : HealthEvent("purchase_disconnected")
    object ConsumeSuccess : HealthEvent("consume_success")
    data class ConsumeRetry(val attempts: Int) : HealthEvent("consume_retry")
    object ConsumeFailed : HealthEvent("consume_failed")

    object AcknowledgeSuccess : HealthEvent("acknowledge_success")
    data class AcknowledgeRetry(val attempts: Int) : HealthEvent("acknowledge_retry")
    object AcknowledgeFailed : HealthEvent("acknowledge_failed")

    object QuerySuccess: HealthEvent("query_success")
    object QueryFailed: HealthEvent("query_failed")
    data class QueryRetry(val attempts: Int): HealthEvent("query_retry")

    data class ItemNotPurchasable(val identifier: String): HealthEvent("not_purchasable")

    object UnknownDownloadComplete: HealthEvent("unknown_download_complete")

    data class UpgradeComplete(
        val upgradePurchased: String,
        val upgradingId: String,
        val existingTourIdentifiers: List<String>
    ) : HealthEvent("upgrade_complete")

    // Builds the event-specific parameters; events without any get an empty bundle.
    fun toBundle(): Bundle {
        val bundle = Bundle()

        // Only the listed subclasses add entries. A data subclass left out of this when falls to
        // the else branch, so its fields are not sent.
        when (this) {
            is ItemNotPurchasable -> {
                bundle.putString("tour", identifier)
            }
            is AcknowledgeRetry -> {
                bundle.putInt("attempts", attempts)
            }
            is UsingEncryptedPreferences -> {
                bundle.putBoolean("value", value)
            }

            is UpgradeComplete -> {
                bundle.putString("upgrade_purchased", upgradePurchased)
                bundle.putString("upgrading_id", upgradingId)
                // The list is flattened into one comma-joined string, so ["a","b"] becomes "a,b".
                bundle.putString("existing_tours", existingTourIdentifiers.joinToString(","))
            }
            is ConsumeRetry -> {
                bundle.putInt("attempts", attempts)
            }
            is QueryRetry -> {
                bundle.putInt("attempts", attempts)
            }
            else -> {
                SteamcLog.info("Not using props from event: $this")
            }
        }

        return bundle
    }
}
