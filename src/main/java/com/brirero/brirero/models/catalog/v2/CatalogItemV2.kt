/*
 * Wraps either a tour or a bundle so both can share one list and expose a common catalog entry.
 */
package com.brirero.brirero.models.catalog.v2

sealed class CatalogItemV2 {
    val entry: CatalogEntryV2
        get() = when (this) {
            is bundle -> bundleEntry
            is tour -> tourEntry
        }

    data class tour(
        val tourEntry: TourModel
    ) : CatalogItemV2()

    data class bundle(
        val bundleEntry: BundleModel
    ) : CatalogItemV2()
}
