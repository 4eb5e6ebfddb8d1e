/*
 * Runs the import of installed legacy tours into the account and publishes progress as a state
 * flow. startImport checks for installed tours and sign-in, drops tours already owned, calls
 * importProducts, then reports Complete with the total and success counts. A missing sign-in
 * publishes RequiresSignIn, which signInRequired emits; onActivityResult then restarts the import
 * once signed in.
 */
package com.brirero.brirero.scenes

import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirero.brirero.network.Error
import com.brirero.brirero.network.requests.Result
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.draritec.debugmenu.generated.TourMenu
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LegacyImportViewModel(
    private val authRepository: AuthRepository,
    private val catalogRepository: CatalogRepository,
    private val ownershipRepository: OwnershipRepository,
) : ViewModel() {
    /**
     * Single source of the import state; every step in startImport writes here, and state,
     * inProgress and signInRequired are views of it.
     */
    val mutableState = MutableStateFlow<TourImportState>(TourImportState.Idle)

    val state = mutableState.asStateFlow()

    /**
     * Emits true only while the state is Importing, false for Idle, RequiresSignIn and Complete.
     */
    val inProgress = state.map { it is TourImportState.Importing }

    val signInRequired = state.filter { it is TourImportState.RequiresSignIn }

    /**
     * A sign-in started for the import comes back here; the import starts only if it succeeded.
     */
    fun onActivityResult(result: ActivityResult) {
        if (authRepository.isSignedIn()) {
            startImport()
        }
    }

    fun startImport() {
        // Resetting to Idle first lets a second RequiresSignIn, an object equal to itself, emit
        // again, since a StateFlow skips values equal to the current one.
        mutableState.value = TourImportState.Idle

        // With nothing installed the import ends as Complete(0, 0) before sign-in is checked, so
        // no sign-in is asked for.
        if (catalogRepository.installedLegacyTours.value.isEmpty()) {
            mutableState.value = TourImportState.Complete(0, 0)
            return
        }

        if (!authRepository.isSignedIn()) {
            mutableState.value = TourImportState.RequiresSignIn
            return
        }

        viewModelScope.launch {
            val tours = catalogRepository.installedLegacyTours.value
            // The debug menu option allows importing tours that are already owned
            val toursToImport = if (TourMenu.ignoreOwnershipOnImport.value == true) {
                tours
            } else {
                tours.filter { !ownershipRepository.isTourOwned(it.id) }
            }
            val totalTours = toursToImport.size
            val ids = toursToImport.map { it.id }

            // Every installed tour is already owned, so nothing is sent and the result is
            // Complete(0, 0).
            if (ids.isEmpty()) {
                mutableState.value = TourImportState.Complete(0, 0)
                return@launch
            }

            mutableState.value = TourImportState.Importing()
            when (val result = ownershipRepository.importProducts(ArrayList(ids))) {
                is Result.failure -> {
                    // Only FailedToImportTours names the failed ids; any other error counts every
                    // id as failed. With 5 tours and 2 failed ids the result is Complete(5, 3);
                    // with another error it is Complete(5, 0).
                    val failedCount = if (result.error is Error.FailedToImportTours) {
                        (result.error as Error.FailedToImportTours).failedIds.size
                    } else {
                        ids.size
                    }
                    val successCount = totalTours - failedCount
                    mutableState.value = TourImportState.Complete(totalTours, successCount)
                }

                is Result.success -> {
                    // The success count is the size of the returned list, not the number of ids
                    // sent.
                    val successCount = (result.value as List<*>).size
                    mutableState.value = TourImportState.Complete(totalTours, successCount)
                }
            }
        }
    }
}
