/*
 * Asks the catalog repository for an update, passing the forceRefresh flag that was fixed when the
 * instance was built.
 */
package catalog.ui

import com.brirero.brirero.scenes.home.catalog.CatalogViewModel

internal class RefreshRegionsLambda(
    private val viewModel: CatalogViewModel,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.catalogRepository.requestCatalogUpdate(forceRefresh)
    }
}
