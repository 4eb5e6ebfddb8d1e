/*
 * Uses collectLatest, so a new tour list cancels a still-running DownloadableToursCollector call
 * for the previous list.
 */
package catalog.ui

import com.brirero.brirero.scenes.home.catalog.CatalogViewModel
import kotlinx.coroutines.flow.collectLatest

internal class ToursFlowCollector(private val model: CatalogViewModel) {
    suspend operator fun invoke() =
        model.tourRepository.tours.collectLatest(DownloadableToursCollector(model)::invoke)
}
