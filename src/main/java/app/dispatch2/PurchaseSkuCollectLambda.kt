/*
 * Collects the catalog flow into a mode-0 CatalogSkuCollector, refreshing SKU details on each
 * emission.
 */
package app.dispatch2

import com.brirero.brirero.repositories.PurchaseRepository

suspend fun PurchaseRepository.collectPurchaseSkus() {
    catalogRepository.catalog.collect(CatalogSkuCollector(this, 0))
}
