/*
 * Storefront state for list screens: a HUD state exposed as LiveData, plus mutable ownership flags
 * and a pending count. On creation it sets the HUD to gone and starts a ListContentCollector in
 * viewModelScope, which is cancelled when the view model is cleared. resetStorefront returns the
 * HUD to gone.
 */
package com.brirero.brirero.scenes.other

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.help.ListContentCollector
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.utilities.extensions.asLiveData
import kotlinx.coroutines.launch

class ListContentViewModel(
    val billingController: BillingController,
    val ownershipRepository: OwnershipRepository,
    val purchaseRepository: PurchaseRepository
) : ViewModel(), LifecycleObserver {
    val hudStateData = MutableLiveData<HudState>()
    val hudState: LiveData<HudState> = hudStateData.asLiveData()

    var isOwned = false

    var pendingCount = Int.MAX_VALUE

    var ownershipChecked = false

    init {
        // This is set before the collector is launched, so the first value observers see is gone.
        hudStateData.value = HudState.gone
        viewModelScope.launch { ListContentCollector(this@ListContentViewModel).collect() }
    }

    fun resetStorefront() {
        // Assigning value is only allowed on the main thread.
        hudStateData.value = HudState.gone
    }
}
