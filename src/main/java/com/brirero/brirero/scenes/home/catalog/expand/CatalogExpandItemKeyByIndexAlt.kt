/*
 * Turns an index into a key: items[index] goes to key, so an out-of-range index throws.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import com.brirero.brirero.models.catalog.v2.CatalogEntryV2

class CatalogExpandItemKeyByIndexAlt(
    val key: CatalogExpandItemKeyAlt,
    val items: List<List<CatalogEntryV2>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
