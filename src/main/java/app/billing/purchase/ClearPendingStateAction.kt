/*
 * Empties the controller's owned SKU set by posting an empty set.
 */
package app.billing.purchase

import com.brirero.brirero.play_store.BillingController

class ClearPendingStateAction(private val controller: BillingController) {
    suspend fun run() {
        controller.ownedSkusLiveData.postValue(emptySet())
    }
}
