/*
 * Key function for groups of catalog entries that returns null for every group, whatever it holds.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import com.brirero.brirero.models.catalog.v2.CatalogEntryV2

class CatalogExpandItemKey : (List<CatalogEntryV2>) -> Any? {
    override fun invoke(entries: List<CatalogEntryV2>): Any? = null

    companion object {
        @JvmField
        val INSTANCE = CatalogExpandItemKey()
    }
}
