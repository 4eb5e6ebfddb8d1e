/*
 * Asks the catalog repository for an update, passing true as its flag.
 */
package app.more

import com.brirero.brirero.scenes.other.more.MoreViewModel

internal suspend fun MoreViewModel.CatalogRefresh() {
    catalogRepository.requestCatalogUpdate(true)
}
