/*
 * Flow-builder block that calls the user service's deleteUser with the stored query and emits the
 * response to the collector.
 */
package app.dispatch2

import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.services.DeleteUserResponse
import kotlinx.coroutines.flow.FlowCollector

class UserFetchCollector(
    private val repository: AuthRepository,
    private val query: String,
) : suspend (FlowCollector<DeleteUserResponse>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DeleteUserResponse>): Unit{
        return invokeSuspend(collector)
    }
    
    suspend fun invokeSuspend(collector: FlowCollector<DeleteUserResponse>) {
        // If deleteUser throws, the exception propagates through the flow and nothing is emitted.
        collector.emit(repository.userService.deleteUser(query))
    }
}
