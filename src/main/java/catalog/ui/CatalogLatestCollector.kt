/*
 * Forwards each catalog emission to a new CatalogResponseHandler; collectLatest cancels an
 * unfinished handler once a newer value arrives.
 */
package catalog.ui

import com.brirero.brirero.scenes.home.catalog.CatalogViewModel
import kotlinx.coroutines.flow.collectLatest

internal class CatalogLatestCollector(private val viewModel: CatalogViewModel) {

    suspend operator fun invoke() {
        viewModel.catalogRepository.catalog
            .collectLatest { CatalogResponseHandler(viewModel)(it) }
    }
}
