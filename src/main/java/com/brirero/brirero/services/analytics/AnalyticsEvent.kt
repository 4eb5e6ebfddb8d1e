/*
 * Models the analytics events that the purchase, upgrade, sign-in and tour-map flows report, and
 * converts each one into a JSON property object. Each subclass passes a fixed display name to the
 * sealed base, so the name comes from the event's type rather than from caller input. toJson picks
 * the keys to write by matching on the concrete subclass, and the event name itself is not one of
 * those keys.
 */
package com.brirero.brirero.services.analytics

import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import org.json.JSONObject
import java.util.Date

/**
 * eventName is set once per subclass through the constructor call, and toJson never writes it, so
 * it stays separate from the property payload.
 */
sealed class AnalyticsEvent(val eventName: String) {
    // Purchase flow
    data class BuyStarted(
            val type: String,
            val productId: String,
            val existingTours: List<OwnedTourModel>,
            val signedIn: Boolean
    ) : AnalyticsEvent("Buy Started")

    data class BuySuccess(
            val type: String,
            val productId: String,
            val existingTours: List<OwnedTourModel>,
            val signedIn: Boolean
    ) : AnalyticsEvent("Buy Success")

    /**
     * The failure variants carry the same fields as their started and success variants plus a
     * leading reason, which toJson writes under the "reason" key.
     */
    data class BuyFailure(
            val reason: String,
            val type: String,
            val productId: String,
            val existingTours: List<OwnedTourModel>,
            val signedIn: Boolean
    ) : AnalyticsEvent("Buy Failure")

    // Upgrade flow
    data class UpgradeStarted(val upgradePurchased: String,
                              val upgradingId: String,
                              val existingTours: List<OwnedTourModel>,
                              val signedIn: Boolean
    ) : AnalyticsEvent("Upgrade Started")

    data class UpgradeSuccess(val upgradePurchased: String,
                              val upgradingId: String,
                              val existingTours: List<OwnedTourModel>,
                              val signedIn: Boolean
    ) : AnalyticsEvent("Upgrade Success")

    data class UpgradeFailure(val reason: String,
                              val upgradePurchased: String,
                              val upgradingId: String,
                              val existingTours: List<OwnedTourModel>,
                              val signedIn: Boolean
    ) : AnalyticsEvent("Upgrade Failure")

    // Login/Logout
    data class Login(val provider: String) : AnalyticsEvent("Login")
    /**
     * Logout is a single shared instance with no fields, so its toJson result is an empty
     * JSONObject.
     */
    object Logout : AnalyticsEvent("Logout")

    data class OpenTourMap(
            val date: Date,
            val tourMode: String,
            val bundleId: String
    ) : AnalyticsEvent("Open Tour Map")

    /**
     * Builds a new JSONObject on every call, so callers can change the result without affecting
     * the event.
     */
    fun toJson() =
            JSONObject().apply {
                // Inside apply the receiver this is the JSONObject, so the label is needed to
                // match on the event instead.
                when (this@AnalyticsEvent) {
                    is BuyStarted -> {
                        put("type", type)
                        put("product_id", productId)
                        // The signedIn flag is written under "is_logged_in", and every purchase
                        // and upgrade variant uses that same key.
                        put("is_logged_in", signedIn)
                        // Only the owned tours' ids are sent, so an empty existingTours gives an
                        // empty list, not a missing key.
                        put("existing_tours", existingTours.map { it.id })
                    }
                    is BuySuccess -> {
                        put("type", type)
                        put("product_id", productId)
                        put("is_logged_in", signedIn)
                        put("existing_tours", existingTours.map { it.id })
                    }
                    is BuyFailure -> {
                        put("reason", reason)
                        put("type", type)
                        put("product_id", productId)
                        put("is_logged_in", signedIn)
                        put("existing_tours", existingTours.map { it.id })
                    }
                    is UpgradeStarted -> {
                        put("upgrade_purchased", upgradePurchased)
                        put("upgrading_id", upgradingId)
                        put("existing_tours", existingTours.map { it.id })
                        put("is_logged_in", signedIn)
                    }
                    is UpgradeSuccess -> {
                        put("upgrade_purchased", upgradePurchased)
                        put("upgrading_id", upgradingId)
                        put("existing_tours", existingTours.map { it.id })
                        put("is_logged_in", signedIn)
                    }
                    is UpgradeFailure -> {
                        put("reason", reason)
                        put("upgrade_purchased", upgradePurchased)
                        put("upgrading_id", upgradingId)
                        put("existing_tours", existingTours.map { it.id })
                        put("is_logged_in", signedIn)
                    }
                    is Login -> {
                        put("provider", provider)
                    }
                    is Logout -> {
                    }
                    is OpenTourMap -> {
                        // The Date object itself is passed to put, with no formatting applied
                        // here.
                        put("date", date)
                        put("tour_mode", tourMode)
                        put("bundle_id", bundleId)
                    }
                }
            }
}
