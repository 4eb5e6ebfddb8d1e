/*
 * Serializable pricing entry keyed by id, whose Android price tier and unavailability details may
 * be null.
 */
package com.brirero.brirero.models.ownership.v2

import kotlinx.serialization.Serializable

@Serializable
class PricingModel(
    val id: String,
    val upgradePriceTierAndroid: String?,
    val unavailable: UnavailableInfo?
)
