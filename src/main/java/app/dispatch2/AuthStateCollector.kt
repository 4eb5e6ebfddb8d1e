/*
 * Suspend block that collects the repository's connectivity flow with an EventCollector for as
 * long as that flow runs.
 */
package app.dispatch2

import app.billing.purchase.EventCollector
import com.brirero.brirero.repositories.AuthRepository
import kotlinx.coroutines.CoroutineScope

class AuthStateCollector(private val repository: AuthRepository) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit{
        return invokeSuspend()
    }
    
    suspend fun invokeSuspend() {
        repository.connectivity.flow.collect(EventCollector(repository, 1))
    }
}
