package com.brirero.brirero.scenes.other.more

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.other.debug.showTourMenu
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.utilities.extensions.await
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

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

    private val listChangedFlow = MutableSharedFlow<Unit>()

    /**
     * Emits when the rows of the More list need rebuilding (sign-in state or owned tours changed).
     */
    val listChanged: SharedFlow<Unit> = listChangedFlow

    /**
     * The sign-in started for a restore comes back here; a signed-in user's owned tours are
     * fetched again and the list is rebuilt, so the account row replaces the sign-in row.
     */
    fun onRestoreResult(result: ActivityResult) {
        if (authRepository.isSignedIn()) {
            tourRepository.refreshOwnedTours(true)
        }
        viewModelScope.launch { listChangedFlow.emit(Unit) }
    }

    /**
     * Queues a download of every owned tour that is not installed on this device.
     */
    fun downloadMissingTours() {
        viewModelScope.launch {
            ownershipRepository.getOwnedTours()
                ?.filter { !storageController.isTourInstalled(it.id) }
                ?.forEach { tourRepository.downloadTour(it) }
        }
    }

    /**
     * Shows the device's Firebase Messaging token in an alert (a debug aid).
     */
    fun showFirebaseTokenDialog(activity: BaseActivity) {
        viewModelScope.launch {
            val token = FirebaseMessaging.getInstance().token.await()
            activity.alert("Firebase token", token)
        }
    }

    /**
     * Opens the debug menu's tour options (its "TourMenu" group).
     */
    fun showTourOptions() {
        showTourMenu()
    }
}
