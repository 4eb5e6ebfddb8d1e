/*
 * Finds the user's position for a tour and drives a HUD state while it waits. requestLocation
 * loads the tour's activation points, checks GPS and location settings through the activity, and
 * then requestLocationUpdates collects the repository's location flow and starts two timers. Each
 * fix goes through handleLocation, which emits the distance to the nearest point, publishes the
 * location, and clears the HUD and both timers. If no fix arrives, the 15-second timer shows a
 * timeout error and the 30-second timer stops collection; error buttons can end everything through
 * cancelLocationUpdates.
 */
package com.brirero.brirero.scenes.tour

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.repositories.GPSLocationRepository
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.extensions.airplaneModeOn
import com.brirero.brirero.utilities.extensions.errorMessage
import com.brirero.brirero.utilities.extensions.isGpsEnabled
import com.brirero.brirero.utilities.map.GeoPoint
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LocationViewModel(
    val gpsLocationRepository: GPSLocationRepository,
    private val storage: StorageController,
    val connectivity: ConnectivityFlow,
) : ViewModel() {

    var tour: TourModel? = null

    /**
     * Both are assigned together in startLocationJobs, and either being active means a location
     * wait is in progress, which onResume and requestLocation test.
     */
    private lateinit var locationTimeout: Job
    private lateinit var locationFailedJob: Job
    /**
     * The running collector of location updates, replaced by requestLocationUpdates and cancelled
     * by removeLocationCallback, cancelLocationUpdates and onCleared.
     */
    private var locationRequestJob: Job? = null

    private var lastLocation: Location? = null

    internal val _hudState = MutableStateFlow<HudState>(HudState.gone)
    val hudStateFlow: StateFlow<HudState> = _hudState.asStateFlow()

    private val _locationFlow = MutableStateFlow(Location(""))
    val locationFlow: StateFlow<Location> = _locationFlow.asStateFlow()

    val events = MutableSharedFlow<TourEvent>()
    val eventFlow: SharedFlow<TourEvent> = events.asSharedFlow()

    override fun onCleared() {
        SteamcLog.info("LocationViewModel onCleared")
        super.onCleared()
        locationRequestJob?.cancel()
    }

    fun onResume(activity: BaseActivity) {
        // Only a wait in progress is resumed: the HUD is shown again and both timers restart from
        // zero, while the collector in locationRequestJob is left running.
        if ((::locationTimeout.isInitialized && locationTimeout.isActive) ||
            (::locationFailedJob.isInitialized && locationFailedJob.isActive)
        ) {
            SteamcLog.info("Resume finding location")
            showFindingLocation(activity.resources)
            locationTimeout.cancel()
            locationFailedJob.cancel()
            startLocationJobs(activity)
        }
    }

    fun cancelLocationUpdates() {
        SteamcLog.warn("cancelLocationUpdates")
        locationRequestJob?.cancel()
        _hudState.value = HudState.gone
        locationTimeout.cancel()
        locationFailedJob.cancel()
    }

    /**
     * The 15-second timer chooses its error by the airplane-mode state when it fires. The
     * 30-second timer also stops collection. Both run in viewModelScope, so they end with the view
     * model.
     */
    private fun startLocationJobs(activity: BaseActivity) {
        locationTimeout = viewModelScope.launch {
            delay(15000L)
            if (activity.airplaneModeOn()) {
                locationTimedOutAirplaneMode(activity)
            } else {
                locationTimedOutOnline(activity)
            }
        }
        locationFailedJob = viewModelScope.launch {
            delay(30000L)
            removeLocationCallback()
            havingTrouble()
        }
    }

    fun handleLocation(location: Location, list: List<ActivationPoint>) {
        SteamcLog.info("handleLocation")

        // Each point's distance is reduced by the fix's accuracy, so a point 120 m away with 20 m
        // accuracy counts as 100 m. The smallest value wins, and an empty list leaves
        // Double.MAX_VALUE.
        var closestDistance = Double.MAX_VALUE
        for (point in list) {
            val distance = point.geoPoint.distanceTo(GeoPoint.fromLocation(location)) - location.accuracy
            if (distance < closestDistance) {
                closestDistance = distance
            }
        }

        SteamcLog.verbose("Maps testing OLD: PurchasedTourViewModel.handleLocation")
        SteamcLog.verbose("Maps testing OLD: Lat ${location.latitude} Lng ${location.longitude}")

        // Emitting on a shared flow can suspend, so it runs in its own coroutine rather than in
        // this callback.
        viewModelScope.launch {
            events.emit(TourEvent.DistanceUpdated(closestDistance))
        }

        // Derive the speed from the previous fix when the provider doesn't report one
        val previous = lastLocation
        if (!location.hasSpeed() && previous != null) {
            // Distance in metres over elapsed milliseconds, scaled to metres per second: 50 m
            // between fixes 10,000 ms apart gives 50 / 10000 * 1000 = 5 m/s.
            location.speed = previous.distanceTo(location) / (location.time - previous.time) * 1000
        }
        lastLocation = location
        _locationFlow.value = location

        SteamcLog.info("updatedLocation")
        // A fix ends the wait, so the HUD is hidden and neither timer shows its error.
        _hudState.value = HudState.gone
        locationTimeout.cancel()
        locationFailedJob.cancel()
    }

    fun askToTurnOnWiFi(context: Context) {
        _hudState.value = HudState.ErrorWithProgress(
            2131886780,
            2131886782,
            2131886449,
            2131886404,
            { context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) },
            { _hudState.value = HudState.gone },
        )
    }

    fun havingTrouble() {
        _hudState.value = HudState.ErrorWithProgress({ cancelLocationUpdates() })
    }

    fun locationTimedOutAirplaneMode(activity: BaseActivity) {
        _hudState.value = HudState.error(
            2131886504,
            2131886506,
            2131886404,
            { activity.startActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)) },
            { cancelLocationUpdates() },
        )
    }

    fun locationTimedOutOnline(activity: BaseActivity) {
        // The first action opens the Wi-Fi prompt from askToTurnOnWiFi rather than a settings
        // screen; the last cancels updates.
        _hudState.value = HudState.error(
            2131886504,
            2131886505,
            2131886783,
            { askToTurnOnWiFi(activity) },
            null,
            { cancelLocationUpdates() },
        )
    }

    fun removeLocationCallback() {
        locationRequestJob?.cancel()
    }

    fun requestLocation(activity: BaseActivity, tour: TourModel) {
        SteamcLog.info("Request location: ${activity.airplaneModeOn()}")

        this.tour = tour

        // With no activation points stored for the tour id there is nothing to measure against, so
        // the error is shown and no request starts.
        val ll = storage.getActivationPoints(tour.id)

        if (ll.isNullOrEmpty()) {
            showLocationError(activity)
            return
        }

        showFindingLocation(activity.resources)

        if (activity.isGpsEnabled().not()) {
            showLocationError(activity)
            return
        }

        // A wait still running means updates were already requested, so a second call returns
        // without starting another collector or timers.
        if ((::locationTimeout.isInitialized && locationTimeout.isActive) ||
            (::locationFailedJob.isInitialized && locationFailedJob.isActive)
        ) return

        val locationRequest = gpsLocationRepository.createGPSLocationRequest()
        // The activity reports through the callback whether the location settings satisfy the
        // request; only on success does collection start.
        activity.checkLocationSettings(locationRequest) { onSuccess ->
            if (onSuccess) {
                requestLocationUpdates(activity, ll)
            } else {
                showLocationError(activity)
                SteamcLog.error(
                    "startWaitForGeoFix2: Could not checkLocationSettings", Exception()
                )
            }
        }
    }

    fun requestLocationUpdates(
        activity: BaseActivity,
        list: List<ActivationPoint>,
    ) {

        try {
            // Cancelling the previous collector first keeps a single subscription, so
            // handleLocation runs once per fix.
            locationRequestJob?.cancel()

            SteamcLog.info("Requesting location...")

            locationRequestJob = viewModelScope.launch {
                gpsLocationRepository
                    .getLocationUpdates()
                    .collect { location ->
                        handleLocation(location, list)
                    }
            }

            try {
                startLocationJobs(activity)
            } catch (e: Exception) {
                showLocationError(activity)
                SteamcLog.error("startWaitForGeoFix: ${e.errorMessage()}", e)
            }
        } catch (e: Exception) {
            showLocationError(activity)
            SteamcLog.info("requestLocationUpdates: ${e.errorMessage()}")
        }
    }

    fun showLocationError(context: Context) {
        // Only a secondary button is set: it hides the HUD and then opens the system location
        // settings.
        _hudState.value = HudState.error(
            title = R.string.error_location_permission_title,
            message = R.string.error_location_permission_message,
            secondaryButtonText = R.string.no_more_error_enable_location_button,
            secondaryButtonAction = {
                _hudState.value = HudState.gone
                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            },
        )
    }

    fun showFindingLocation(resources: Resources) {
        SteamcLog.warn("showFindingLocation: ${_hudState.value::class.java.simpleName}")
        _hudState.value = HudState.show(resources.getString(R.string.location_state_updating))
    }

}
