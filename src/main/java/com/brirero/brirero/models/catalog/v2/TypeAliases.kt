/*
 * Names catalog ids, versions and paths as aliases of Long and String; aliases add no type
 * checking, so any String fits an AudioTourId.
 */
package com.brirero.brirero.models.catalog.v2

    /************************************************************************
     * Collection of type aliases
     ************************************************************************/

typealias CatalogId = Long

typealias AudioTourId = String
typealias AudioTourVersion = String

typealias RegionIndexCatalogPath = String
typealias TourListCatalogPath = String
