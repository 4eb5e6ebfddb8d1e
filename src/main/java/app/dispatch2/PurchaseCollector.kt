/*
 * Suspend block that collects the billing controller's purchases flow with a CatalogSkuCollector
 * bound to the same repository.
 */
package app.dispatch2

import com.brirero.brirero.repositories.PurchaseRepository
import kotlinx.coroutines.CoroutineScope

class PurchaseCollector(private val repository: PurchaseRepository) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit{
        return invokeSuspend()
    }
    
    suspend fun invokeSuspend() {
        repository.billingController.purchases.collect(CatalogSkuCollector(repository, 1))
    }
}
