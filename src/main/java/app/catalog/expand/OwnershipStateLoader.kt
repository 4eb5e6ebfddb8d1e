/*
 * Works out two ownership flags for one catalog entry and writes them into Compose states that the
 * caller supplies. load reads the repository only when it runs. It then checks whether a tour is
 * owned or, for any other entry, whether the whole bundle is owned. Only for a signed-in user does
 * it look up the owned-tours pricing for an already-included marker.
 */
package app.catalog.expand

import androidx.compose.runtime.MutableState
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.ownership.v2.UnavailableCodeType
import com.brirero.brirero.repositories.OwnershipRepository
import com.draritec.debugmenu.generated.TourMenu
import kotlin.Lazy

class OwnershipStateLoader(
    private val entry: CatalogEntryV2,
    private val ownershipRepository: Lazy<OwnershipRepository>,
    private val isAvailable: MutableState<Boolean>,
    private val isAlreadyIncluded: MutableState<Boolean>,
) {
    suspend fun load() {
        val repository = ownershipRepository.value
        val itemId = entry.id
        val available = if (entry is TourModel) {
            repository.isTourOwned(itemId)
        } else {
            repository.ownsAllForBundle(itemId)
        }

        isAvailable.value = available

        // Stays false when signed out, when no pricing entry has this id, or when that entry has
        // no unavailable info.
        var alreadyIncluded = false
        if (repository.authRepository.isSignedIn()) {
            // Debug menu override forces the included state for this tour
            if (TourMenu.banffTownsiteTourAlreadyIncluded.value == true && itemId == "banff-townsite") {
                alreadyIncluded = true
            } else {
                repository.ownedTours.value?.pricing?.find { it.id == itemId }?.unavailable
                    ?.apply {
                        alreadyIncluded = this.codeType is UnavailableCodeType.AlreadyIncluded
                    }
            }
        }
        isAlreadyIncluded.value = alreadyIncluded

    }
}
