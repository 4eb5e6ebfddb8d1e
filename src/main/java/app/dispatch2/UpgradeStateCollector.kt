/*
 * Suspend block that feeds each owned-tours value into an UpgradeSkuDetailsLoader. collectLatest
 * cancels a load still in progress when a newer value arrives.
 */
package app.dispatch2

import com.brirero.brirero.repositories.PurchaseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class UpgradeStateCollector(private val repository: PurchaseRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit{
        return invokeSuspend()
    }
    
    suspend fun invokeSuspend() {
        repository.ownershipRepository.ownedTours.collectLatest(UpgradeSkuDetailsLoader(repository))
    }
}
