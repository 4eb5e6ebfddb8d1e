/*
 * Turns one device location per refresh into the nearby-tours view state. Each refresh replaces
 * the stored location callback. On its first usable location, that callback stops updates, asks
 * the catalog repository for tours and bundles near that point, and publishes either noNearbyTours
 * or nearbyEntries. Refreshes come from init, from ON_RESUME once the view model is added as a
 * lifecycle observer, and from the fragment after its permission and settings checks. onCleared
 * stops any pending updates.
 */
package com.brirero.brirero.scenes.home.catalog.nearby

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.brirero.brirero.App
import com.brirero.brirero.repositories.CatalogRepository
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NearbyToursViewModel : ViewModel(), LifecycleEventObserver, KoinComponent {

    private val catalogRepository: CatalogRepository by inject()

    /**
     * Starts as searching, so observers see searching before any location has arrived.
     */
    val viewState = MutableLiveData<NearbyToursViewState>().apply {
        value = NearbyToursViewState.searching
    }

    /**
     * Asks for high-accuracy fixes every 2000 ms, never faster than every 1000 ms. Because the
     * callback stops after its first usable fix, these intervals matter only until that fix
     * arrives.
     */
    val locationRequest: LocationRequest =
        LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 2000
            fastestInterval = 1000
        }

    /**
     * Created from the application object, so the client does not hold an activity.
     */
    private val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(App.app)

    // Track the location callback so it can be reset
    private var locationCallback: LocationCallback? = null

    /**
     * Refreshes on construction; if permission is missing at that point, the failure is caught and
     * logged inside refreshLocationUpdates.
     */
    init { refreshLocationUpdates() }

    fun refreshLocationUpdates() {
        try {
            // Removing the previous callback first keeps at most one registered callback across
            // repeated refreshes.
            locationCallback?.let { locationClient.removeLocationUpdates(it) }
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    // A result with no last location is ignored, and updates keep running.
                    val location = result.lastLocation ?: return

                    // Removes whichever callback is currently stored, so updates stop after the
                    // first usable location.
                    locationCallback?.let { locationClient.removeLocationUpdates(it) }
                    viewModelScope.launch(Dispatchers.Main) {
                        val nearbyTours = catalogRepository.findToursNear(location)
                        val nearbyBundles = catalogRepository.findBundlesNear(location)

                        // noNearbyTours is chosen only when both lists are empty; for example,
                        // zero tours with two bundles still yields nearbyEntries.
                        if (nearbyTours.isEmpty() && nearbyBundles.isEmpty()) {
                            viewState.value = NearbyToursViewState.noNearbyTours
                        } else {
                            viewState.value = NearbyToursViewState.nearbyEntries(
                                entries = Pair(nearbyBundles, nearbyTours)
                            )
                        }
                    }
                }
            }

            // Keeps an already shown list on screen while it is refreshed, instead of flashing the
            // searching state.
            if (viewState.value !is NearbyToursViewState.nearbyEntries) {
                // Only show the searching message if we aren't just updating the list of nearby stops
                viewState.value = NearbyToursViewState.searching
            }

            // Delivering results on the main looper lets the callback set viewState.value
            // directly.
            locationClient.requestLocationUpdates(
                locationRequest,
                locationCallback!!,
                Looper.getMainLooper()
            )
        } catch (e: Exception) {
            // Any failure is only logged, and the state stays as set above, for example searching.
            SteamcLog.error("update", e, null)
        }
    }

    override fun onCleared() {
        locationCallback?.let { locationClient.removeLocationUpdates(it) }
        super.onCleared()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_RESUME triggers a refresh; all other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_RESUME) refreshLocationUpdates()
    }
}
