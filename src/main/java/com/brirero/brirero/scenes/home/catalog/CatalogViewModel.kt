package com.brirero.brirero.scenes.home.catalog

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposableViewModel
import com.brirero.brirero.utilities.extensions.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Registered as a lifecycle observer so that every ON_RESUME triggers a catalog refresh.
 */
class CatalogViewModel(val catalogRepository: CatalogRepository, val tourRepository: TourRepository, val talveRixViewModel: TalveRixComposableViewModel): ViewModel(), LifecycleEventObserver {

    val loadingState = mutableStateOf(true)

    val mutableTourUpdates = MutableLiveData<List<*>>()
    val tourUpdates = mutableTourUpdates.asLiveData()

    init {
        viewModelScope.apply {
            // These collectors forward the catalog's update state and the tours into shared state
            // for as long as the view model lives.
            launch { catalogRepository.updateState.collect { loadingState.value = it is RequestUpdateState.Loading } }
            launch { tourRepository.tours.collectLatest { mutableTourUpdates.value = it } }
            // The initial load runs on IO and does not force a redownload.
            launch(Dispatchers.IO) { fetchCatalog(false) }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModelScope.launch(Dispatchers.IO) { fetchCatalog(false) }
        }
    }

    /**
     * Going offline stops the loading indicator. Reconnecting shows it again and refreshes with a
     * forced redownload.
     */
    fun onConnectivityChanged(connected: Boolean) {
        if (connected) {
            loadingState.value = true
            viewModelScope.launch(Dispatchers.IO) { fetchCatalog(true) }
        } else loadingState.value = false
    }

    /**
     * Until a catalog is loaded, the full catalog is fetched. After that, the loaded version is
     * sent and the server answers whether it is up to date; redownload forces the full catalog.
     */
    suspend fun fetchCatalog(redownload: Boolean) {
        catalogRepository.requestCatalogUpdate(redownload)
    }
}
