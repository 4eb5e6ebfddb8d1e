/*
 * Deserializable catalog payload holding a content root plus region, tour and bundle lists.
 */
package com.brirero.brirero.models.catalog.v2

import kotlinx.serialization.Serializable

@Serializable
class CatalogResponse(
    val version: Double,
    val contentRoot: String,
    val regions: List<RegionModel>,
    val tours: List<TourModel>,
    val bundles: List<BundleModel>
) {

    /**
     * True only when all three lists are non-empty.
     */
    fun isValid() = regions.isNotEmpty() && tours.isNotEmpty() && bundles.isNotEmpty()
}
