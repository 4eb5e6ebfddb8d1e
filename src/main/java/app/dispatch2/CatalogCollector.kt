/*
 * Collects the repository's connectivity flow and hands each value to an EventCollector built with
 * the repository and 2, suspending while the collection lasts.
 */
package app.dispatch2

import app.billing.purchase.EventCollector
import com.brirero.brirero.repositories.CatalogRepository
import kotlinx.coroutines.CoroutineScope

class CatalogCollector(
    private val repository: CatalogRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.connectivity.flow.collect(EventCollector(repository, 2))
    }
}
