package com.brirero.brirero.scenes.other.more

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.storage.StorageController

@StabilityInferred(parameters = 0)
class MoreViewModel(
    val authRepository: AuthRepository,
    val catalogRepository: CatalogRepository,
    val ownershipRepository: OwnershipRepository,
    val tourRepository: TourRepository,
    val storageController: StorageController
) : ViewModel() {

    /**
     * Plain var, not observable state, so setting it notifies nobody. It lives as long as this
     * view model and so outlasts fragment recreation.
     */
    var busy = false
}
