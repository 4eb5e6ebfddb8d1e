/*
 * Forwards each repository update state to a new UpdateStateHandler; collectLatest cancels an
 * unfinished handler once a newer state arrives.
 */
package catalog.ui

import com.brirero.brirero.scenes.home.catalog.CatalogViewModel
import kotlinx.coroutines.flow.collectLatest

internal class CatalogStateCollector(private val viewModel: CatalogViewModel) {

    suspend operator fun invoke() {
        viewModel.catalogRepository.updateState
            .collectLatest { UpdateStateHandler(viewModel)(it) }
    }
}
