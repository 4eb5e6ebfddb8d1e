/*
 * Tracks a purchase's progress; a failure carries its reason text.
 */
package com.brirero.brirero.services.analytics

sealed class PurchaseStatus {
    object Started: PurchaseStatus()
    object Success: PurchaseStatus()
    data class Failure(val reason: String): PurchaseStatus()
}
