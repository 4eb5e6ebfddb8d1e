/*
 * Suspends while collecting talveRixViewModel.tours, passing each value to the model's
 * handleMessages.
 */
package catalog.ui

import com.brirero.brirero.scenes.home.catalog.CatalogViewModel

internal class ModelMessagesCollector(private val model: CatalogViewModel) {
    suspend operator fun invoke() = model.talveRixViewModel.tours.collect(model::handleMessages)
}
