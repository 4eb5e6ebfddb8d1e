/*
 * Turns emissions from different flows into owned-tour refresh requests, with the integer kind
 * fixed at construction picking how each value is read: 0 as a connectivity status, 1 as a
 * nullable user, anything else as a non-null trigger.
 */
package app.dispatch2

import com.brirero.brirero.models.GpsUser
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.utilities.ConnectivityStatus
import kotlinx.coroutines.flow.FlowCollector

internal class OwnershipCollector(private val repository: OwnershipRepository, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val status = value as ConnectivityStatus
                // Refreshes only when connected and no owned tours are loaded yet.
                if (!status.isConnected() || repository.ownedTours.value != null) return
                repository.requestOwnedToursUpdate()
            }
            1 -> {
                val user = value as GpsUser?
                collectUser(user)
            }
            else -> {
                if (value == null) return
                repository.requestOwnedToursUpdate()
            }
        }
    }

    private suspend fun collectUser(user: GpsUser?) {
        // A signed-out user drops the cached ownership before the refresh.
        if (user == null) repository.clearCachedOwnershipData()
        repository.requestOwnedToursUpdate()
    }
}
