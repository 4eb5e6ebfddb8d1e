/*
 * Looks up the entry group at an index and returns what key gives for it.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import com.brirero.brirero.models.catalog.v2.CatalogEntryV2

class CatalogExpandItemKeyByIndex(
    val key: CatalogExpandItemKey,
    val items: List<List<CatalogEntryV2>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
