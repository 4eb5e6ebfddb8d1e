/*
 * Reacts to each emitted tour list. It acts only when some tours need an update, then clears a
 * pending upgraded flag or starts loading with those tours.
 */
package catalog.ui

import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.catalog.CatalogViewModel

internal class DownloadableToursCollector(private val model: CatalogViewModel) {
    suspend operator fun invoke(tours: List<DownloadableTour>) {
        val toursRequiringUpdate = tours.filter(DownloadableTour::updateRequired)
        if (toursRequiringUpdate.isNotEmpty())
            with(model.talveRixViewModel) {
                // A set upgraded flag swallows one such batch and resets itself, so the next batch
                // triggers loading.
                if (upgraded) {
                    upgraded = false
                } else {
                    setLoading(true)
                    tourList = ArrayList(toursRequiringUpdate)
                }
            }
    }
}
