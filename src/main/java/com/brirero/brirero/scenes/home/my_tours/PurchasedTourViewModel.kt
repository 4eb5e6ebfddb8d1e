/*
 * Drives the purchased-tour screen's search for the user's position and reports how far that
 * position is from the tour's nearest activation point. openTour builds the location request and
 * client once, requestLocation checks GPS and location settings, and startLocationUpdates
 * registers a callback and starts two timers: a 10 s "having trouble" prompt and a 60 s timeout.
 * The first non-null fix removes the callback, cancels both timers, hides the HUD and publishes
 * the distance in locationDistance. HUD state, one-shot events and an update-available flag are
 * exposed as read-only flows, and resuming the lifecycle rechecks the tour for updates. openTour
 * must run before requestLocation, startLocationUpdates or handleLocation, because they read the
 * lateinit fields it sets.
 */
package com.brirero.brirero.scenes.home.my_tours

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.brirero.brirero.App
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.extensions.airplaneModeOn
import com.brirero.brirero.utilities.extensions.errorMessage
import com.brirero.brirero.utilities.extensions.isGpsEnabled
import com.brirero.brirero.utilities.map.GeoPoint
import com.draritec.steamclog.SteamcLog
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Also a LifecycleEventObserver, so it only reacts to resume events once something registers it
 * with a lifecycle.
 */
class PurchasedTourViewModel(
    val storageController: StorageController,
    val tourRepository: TourRepository,
    val connectivity: ConnectivityFlow,
    val appContext: Application
) : ViewModel(), LifecycleEventObserver {

    companion object {
        /**
         * If no fix arrives within 60 s, the search counts as timed out and a timeout error HUD
         * replaces the finding-location HUD.
         */
        const val GeoFixTimeoutInMillis: Long = 60000
        /**
         * After 10 s without a fix, a softer prompt is shown while the search keeps running.
         */
        const val GeoFixWaitTimeInMillis: Long = 10000
    }

    /**
     * In this class only resetLocation emits here, sending true.
     */
    internal val mutableEvents = MutableSharedFlow<Any>()
    val events = mutableEvents.asSharedFlow()
    val mutableHudState = MutableStateFlow<HudState>(HudState.gone)
    val hudState = mutableHudState.asStateFlow()
    val loadingState = MutableLiveData<Any?>()
    /**
     * Refreshed from tourRepository.hasUpdate on each ON_RESUME once a tour is set.
     */
    internal val mutableUpdateAvailable = MutableStateFlow(false)
    val updateAvailable = mutableUpdateAvailable.asStateFlow()

    // Geolocation
    lateinit var fusedClient: FusedLocationProviderClient
    lateinit var locationCallback: LocationCallback
    lateinit var locationRequest: LocationRequest
    lateinit var tour: TourModel
    /**
     * Closest activation-point distance minus the fix's accuracy. It is null while no fix has been
     * handled, and it is reset to null by openTour and removeLocationCallback.
     */
    val locationDistance = MutableLiveData<Double?>()
    /**
     * Both jobs come from startWaitForGeoFix; their isActive state is how the other methods tell
     * whether a search is pending.
     */
    lateinit var locationJob: Job
    lateinit var locationFailedJob: Job

    init {
        mutableHudState.value = HudState.gone
        loadingState.value = null
    }

    override fun onCleared() {
        // This method is called when the view model has completed.
        removeLocationCallback()
    }

    /**
     * Full cancel of a search: stops updates, hides the HUD, stops both timers and signals events.
     * The error HUDs use it as their dismiss or cancel action.
     */
    fun resetLocation() {
        removeLocationCallback()
        mutableHudState.value = HudState.gone
        locationJob.cancel()
        locationFailedJob.cancel()
        viewModelScope.launch {
            mutableEvents.emit(true)
        }
    }

    /**
     * Does nothing when the application is not an App, so the flag is then never set.
     */
    fun markGeoFixed() {
        // Mark that we know the user's location
        val app = this.appContext as? App ?: return
        app.geoFixed = true
    }
    /**
     * Returns early when no callback has been created yet, so it can run before the first search.
     * Otherwise it also clears the published distance.
     */
    internal fun removeLocationCallback() {
        SteamcLog.info("removeLocationCallback")

        if (!this::locationCallback.isInitialized) {
            return
        }

        locationDistance.value = null
        fusedClient.removeLocationUpdates(locationCallback)
    }
    internal fun requestLocation(activity: BaseActivity) {
        SteamcLog.info("Request location: ${activity.airplaneModeOn()}")
        // The finding HUD is shown first, even when GPS is off; in that case showGpsError replaces
        // it immediately.
        showFindingLocation(activity.resources)

        if (!activity.isGpsEnabled()) {
            showGpsError(activity)
            return
        }
        // A pending timer means a search is already running, so a second request just keeps that
        // search and its HUD.
        if (this::locationJob.isInitialized && locationJob.isActive) {
            return
        }
        if (this::locationFailedJob.isInitialized && locationFailedJob.isActive){
            return
        }

        // startLocationUpdates is handed to checkLocationSettings as the continuation instead of
        // being called directly.
        activity.checkLocationSettings(locationRequest) {
            startLocationUpdates(activity)
        }
    }

    /**
     * Only resumes a search that was in progress: the finding-location HUD shows again and both
     * timers start over.
     */
    fun resumeFindingLocation(activity: BaseActivity) {
        // When either timer is still pending, both timers restart from zero, so the 10 s and 60 s
        // limits count from this call.
        if ((this::locationJob.isInitialized && locationJob.isActive) ||
            (this::locationFailedJob.isInitialized && locationFailedJob.isActive)
        ) {
            showFindingLocation(activity.resources)
            locationJob.cancel()
            locationFailedJob.cancel()
            startWaitForGeoFix(activity)
        }
    }

    // Downloads the tour again to bring it up to date
    fun updateTour(context: Context, tour: TourModel) {
        // Runs in viewModelScope, so the download is cancelled if the view model is cleared.
        viewModelScope.launch {
            tourRepository.downloadTour(tour)
        }
    }

    private fun showFindingLocation(resources: Resources) {
        val current = hudState.value
        SteamcLog.info("showFindingLocation: ${current::class.java.simpleName}")
        // Replaces any current HUD state, including an error.
        mutableHudState.value =  HudState.show(resources.getString(R.string.PurchasedTourViewModel_HUD_FindingLocation))
    }

    /**
     * Every call clears the distance, but only the first call builds the request and client and
     * stores the tour; later calls keep the first tour.
     */
    fun openTour(context: Context, tour: TourModel) {
        this.locationDistance.value = null
        if (this::locationRequest.isInitialized) {
            return
        }
        // A priority value and a 2000 ms update interval, with updates allowed as often as every
        // 1000 ms.
        this.locationRequest = LocationRequest.Builder(
            100,
            2000
        )
            .setMinUpdateIntervalMillis(1000)
            .build()

        // Hint: Get location
        this.fusedClient = LocationServices.getFusedLocationProviderClient(context)
        this.tour = tour

        SteamcLog.info("Opened purchased tour screen")
        SteamcLog.info("Validating files exist:")
        // These lines only log whether the tour's map and route files are present; nothing depends
        // on the result.
        SteamcLog.info("  Tour map file: ${storageController.getVectorMapTiles(tour.id) != null}")
        SteamcLog.info("  Route file: ${storageController.getRouteFile(tour.id)?.exists() == true}")
    }

    // Hint: Get location
    @SuppressLint("MissingPermission")
    fun startLocationUpdates(activity: BaseActivity?) {
        try {
            removeLocationCallback()
            SteamcLog.info("createLocationCallback")
            locationCallback = object : LocationCallback() {
                override fun onLocationAvailability(availability: LocationAvailability) {
                    super.onLocationAvailability(availability)
                    // Location is available; nothing to report
                    if (availability.isLocationAvailable) {
                        return
                    }
                    SteamcLog.warn("Got location availability ${availability.isLocationAvailable}")
                }
                override fun onLocationResult(result: LocationResult) {
                    SteamcLog.info("Got location result")
                    // A result with no location is ignored and the callback stays registered.
                    val location = result.lastLocation ?: run {
                        SteamcLog.info("Location is null")
                        return
                    }
                    // Unregistering before the coroutine runs keeps later results from handling a
                    // second fix.
                    removeLocationCallback()
                    viewModelScope.launch {
                        // updatedLocation cancels the timers before the distance is computed, so a
                        // timeout cannot overwrite the cleared HUD.
                        updatedLocation()
                        handleLocation(location)
                    }
                }
            }
            SteamcLog.info("Requesting location...")
            fusedClient.requestLocationUpdates(
                locationRequest, locationCallback,
                Looper.getMainLooper()
            )
            try {
                startWaitForGeoFix(activity)
            } catch (e: Exception) {
                showGpsError(activity)
                SteamcLog.error("startWaitForGeoFix: ${e.errorMessage()}", e)
            }
        } catch (e: Exception) {
            showGpsError(activity)
            SteamcLog.info("requestLocationUpdates: ${e.errorMessage()}")
        }
    }

    fun isGeoFixed(): Boolean {
        return (this.appContext as? App)?.geoFixed == true
    }
    /**
     * The jobs are reassigned without cancelling the old ones. Both branches check airplane mode
     * when the timer fires, not when it starts.
     */
    fun startWaitForGeoFix(activity: BaseActivity?) {
        locationJob = viewModelScope.launch {
            delay(GeoFixWaitTimeInMillis)
            if (activity?.airplaneModeOn() == true) {
                askToTurnOnWiFi(activity)
            } else {
                havingTrouble(activity)
            }
        }
        locationFailedJob = viewModelScope.launch {
            delay(GeoFixTimeoutInMillis)
            if (activity?.airplaneModeOn() == true) {
                locationTimedOutAirplaneMode(activity)
            } else {
                locationTimedOutOnline(activity)
            }
        }
    }

    fun showGpsError(context: Context?) {
        // The settings button first hides the HUD; with a null context it only hides it.
        mutableHudState.value = HudState.error(
            R.string.Alert_Title_GPS_Error,
            R.string.PurchasedTourViewModel_MLSErrorMessage,
            R.string.LocationRequest_Alert_Settings,
            {
                mutableHudState.value = HudState.gone
                context?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            },
            null,
            null
        )
    }

    fun askToTurnOnWiFi(context: Context) {
        // The first action opens Wi-Fi settings and the second cancels the search through
        // resetLocation.
        mutableHudState.value = HudState.ErrorWithProgress(
            2131886780,
            2131886782,
            2131886449,
            2131886404,
            { context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) },
            { resetLocation() }
        )
    }

    fun havingTrouble(context: Context?) {
        mutableHudState.value = HudState.ErrorWithProgress({ resetLocation() })
    }

    fun locationTimedOutAirplaneMode(activity: BaseActivity) {
        mutableHudState.value = HudState.error(
            2131886504,
            2131886506,
            2131886404,
            { activity.startActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)) },
            { resetLocation() },
            null
        )
    }

    /**
     * Retry works after a timeout because by 60 s both timers have finished, so requestLocation's
     * isActive guards let a new search start.
     */
    fun locationTimedOutOnline(activity: BaseActivity?) {
        mutableHudState.value = HudState.error(
            2131886504,
            2131886505,
            2131886783,
            { activity?.let { requestLocation(it) } },
            null,
            { resetLocation() }
        )
    }

    fun updatedLocation() {
        SteamcLog.info("updatedLocation")
        mutableHudState.value = HudState.gone
        locationJob.cancel()
        locationFailedJob.cancel()
    }

    fun handleLocation(location: Location) {
        SteamcLog.info("handleLocation")
        // On an IOException nothing is published, so locationDistance stays null from the earlier
        // removeLocationCallback.
        val activationPoints = try {
            storageController.getActivationPoints(tour.id) ?: emptyList()
        } catch (e: IOException) {
            SteamcLog.error("getActivationPoints: ${e.errorMessage()}", e)
            return
        }
        // Distance to the closest activation point, less the accuracy of the fix
        var closestDistance = Double.MAX_VALUE
        // Example: points 120 and 45 away with accuracy 20 give 100 and 25, so 25 is published. An
        // empty list publishes Double.MAX_VALUE, and the result goes negative when the accuracy is
        // larger than the distance.
        for (point in activationPoints) {
            val distance = point.geoPoint.distanceTo(GeoPoint.fromLocation(location)) - location.accuracy
            if (distance < closestDistance) {
                closestDistance = distance
            }
        }
        SteamcLog.verbose("Maps testing OLD: PurchasedTourViewModel.handleLocation")
        SteamcLog.verbose("Maps testing OLD: Lat ${location.latitude} Lng ${location.longitude}")
        SteamcLog.verbose("Maps testing OLD: Calculated locationDistance: $closestDistance")
        locationDistance.value = closestDistance
    }

    // Handle phone lifecycle
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Check for updates if we've returned to the app
                if (this::tour.isInitialized) {
                    // Runs on the main dispatcher, so the state flow is set from the main thread.
                    viewModelScope.launch(Dispatchers.Main) {
                        mutableUpdateAvailable.value = tourRepository.hasUpdate(tour)
                    }
                }
            }
            else -> {}
        }
    }
}
