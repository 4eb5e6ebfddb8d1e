/*
 * Throws NullPointerException for any index instead of returning a type.
 */
package com.brirero.brirero.scenes.home.catalog.expand

class CatalogExpandItemTypeAlt protected constructor() : (Int) -> Any? {
    override fun invoke(index: Int): Any? = throw NullPointerException()
}
