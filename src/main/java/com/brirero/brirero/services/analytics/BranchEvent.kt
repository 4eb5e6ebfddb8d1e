/*
 * Each subclass passes its fixed event name to the base; Purchase adds the sku.
 */
package com.brirero.brirero.services.analytics

/**
 * Attribution events (Branch).
 */
sealed class BranchEvent(val eventName: String) {
    data class Purchase(val sku: String) : BranchEvent("PURCHASE")
}
