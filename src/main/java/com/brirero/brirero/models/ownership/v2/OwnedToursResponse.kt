/*
 * Serializable response bundling a content root string with owned tour entries and pricing
 * entries.
 */
package com.brirero.brirero.models.ownership.v2

import kotlinx.serialization.Serializable

@Serializable
class OwnedToursResponse(
    val contentRoot: String,
    val ownedTours: List<OwnedTourModel>,
    val pricing: List<PricingModel>
)
