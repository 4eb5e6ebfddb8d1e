/*
 * Holds the tour screen's state and drives location tracking and audio playback for one tour.
 * setUp must run first: it stores the args that every loader reads, creates the blank player,
 * starts watching the audio connection and launches map loading. startUpdatingLocation reads
 * mapPoints, so it needs a successful loadMapPoints before it. Location fixes flow from
 * locationUpdates through makeUseOfNewLocation into the ActivationPointMonitor, whose
 * onLocationArriving callback launches the point's audio; the audio service then calls prepared,
 * completed and updateState to drive the playback flows. onCleared undoes all of this by stopping
 * monitoring and playback, unbinding the service and releasing the player.
 */
package com.brirero.brirero.scenes.tour

import android.content.pm.ApplicationInfo
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tour.onMapFailed
import app.tour.loadMapDataAction
import app.tour.emitReadyFlagEvent
import app.tour.emitNavigationEvent
import app.tour.emitMessageEvent
import app.tour.emitHomeEvent
import app.tour.playActivationAudio
import com.brirero.brirero.App
import com.brirero.brirero.utilities.map.GeoPoint
import com.brirero.brirero.models.catalog.v2.flattenChildren
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.models.tour_data.PointType
import com.brirero.brirero.models.tour_data.RouteLine
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.GPSLocationRepository
import com.brirero.brirero.repositories.SimulatedLocationRepository
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.LocationNotification
import com.brirero.brirero.utilities.LocationService
import com.brirero.brirero.utilities.ProcessLifecycleFlow
import com.brirero.brirero.utilities.TourAudioDelegate
import com.brirero.brirero.utilities.TourAudioService
import com.brirero.brirero.utilities.map.MapConfig
import com.brirero.brirero.utilities.extensions.asLiveData
import com.brirero.brirero.utilities.helpers.ActivationPointMonitor
import com.brirero.brirero.utilities.helpers.PointMonitorHandler
import com.brirero.brirero.utilities.map.carto.TourMode
import com.draritec.steamclog.SteamcLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Serves as the monitor's PointMonitorHandler, a lifecycle observer and the audio service's
 * TourAudioDelegate; KoinComponent lets it resolve the audio connection and the location
 * repositories from Koin.
 */
class TourViewModel(
    gpsLocationRepository: GPSLocationRepository,
    simLocationRepository: SimulatedLocationRepository,
    private val locationNotification: LocationNotification,
    val userPreferences: UserPreferences,
    private val processLifecycleFlow: ProcessLifecycleFlow,
    val storageController: StorageController,
    private val catalogRepository: CatalogRepository,
    private val locationManager: LocationManager,
    val simulationEnabled: Boolean,

    ) : ViewModel(), PointMonitorHandler, LifecycleEventObserver, TourAudioDelegate, KoinComponent {
    /**
     * Public and mutable so that TourAudioStateCollector can set it to true when the connection
     * reports its second state.
     */
    val audioStartedLiveData = MutableLiveData<Boolean>()
    val audioStarted = audioStartedLiveData.asLiveData()

    /**
     * True once play has been requested through prepared or playAudioService; completed,
     * pauseAudioService and stopAudioPlayback set it back to false.
     */
    private val playingState = MutableStateFlow(false)
    val audioPlaying = playingState

    /**
     * Three states: null means never shown, true means showing, and false means hidden after being
     * shown. startUpdatingLocation shows it only from null, so the dialog appears at most once per
     * view model.
     */
    private val gpsDialogVisibleLiveData = MutableLiveData<Boolean>()
    val gpsDialogVisible = gpsDialogVisibleLiveData.asLiveData()

    private val mapPointsLiveData = MutableLiveData<List<ActivationPoint>?>()
    val activationPoints = mapPointsLiveData.asLiveData()

    private val highlightsLiveData = MutableLiveData<List<TourHighlightModel>?>()
    val highlights = highlightsLiveData.asLiveData()

    val tourInfoLiveData = MutableLiveData<MapDataLoadingState?>()
    val tourInfo = tourInfoLiveData.asLiveData()

    val loadingLiveData = MutableLiveData<MapConfig?>()
    val loading = loadingLiveData.asLiveData()

    private val routesLiveData = MutableLiveData<List<RouteLine>?>()
    val tourRoute = routesLiveData.asLiveData()

    private val durationState = MutableStateFlow<Int?>(0)
    val audioDuration = durationState

    /**
     * Written by the position collector launched in prepared, which skips its writes while started
     * is true.
     */
    val positionState = MutableStateFlow<Int?>(0)
    val audioPosition = positionState

    private val titleState = MutableStateFlow<String?>("")
    val audioTitle = titleState

    private val audioActiveState = MutableStateFlow(false)
    val audioActive = audioActiveState

    private val locationLiveData = MutableLiveData<Location?>()
    val location = locationLiveData.asLiveData()
    val userLocation = location

    private val monitoringLiveData = MutableLiveData<Boolean>()
    val monitoring = monitoringLiveData.asLiveData()

    val completionEvents = MutableSharedFlow<Int>()
    val completionEventsFlow = completionEvents

    /**
     * Both flags are cleared through onInfoDismiss, with 0 for this one and 1 for mapLoadedState.
     */
    val gpsReadyState = MutableStateFlow(false)
    val gpsReady = gpsReadyState
    private val mapLoadedState = MutableStateFlow(false)
    val mapLoaded = mapLoadedState

    /**
     * Resolved lazily from Koin on first access, with this view model passed as the injection
     * parameter.
     */
    val audioConnection: TourAudioServiceConnection by inject { parametersOf(this) }

    /**
     * Replaced on every startUpdatingLocation and dropped in onCleared; stays null until location
     * updates are started.
     */
    private var activationPointMonitor: ActivationPointMonitor? = null

    /**
     * The position collector for the current clip; it is cancelled when a new clip is prepared,
     * when a clip completes and in onCleared.
     */
    private var pointJob: Job? = null

    /**
     * Set to true only by stopAudioPlayback and never reset in this class.
     */
    var audioStopped: Boolean = false

    var showMapFailedDialog by mutableStateOf(false)

    val mapLoadEvents = MutableSharedFlow<Boolean>()
    val mapLoadEventsFlow = mapLoadEvents

    val highlightDetailPath = mutableStateOf<String?>("")

    /**
     * The second element is the same state object as highlightDetailPath, so writes to the path
     * show through this pair.
     */
    var highlightDetailContent = Pair("", highlightDetailPath)

    var firstRun = true
    private var lifecycleObserver: LifecycleObserver? = null

    var fragment: TourFragment? = null
    /**
     * Set by setUp; calling any loader before setUp throws UninitializedPropertyAccessException.
     */
    lateinit var args: TourFragmentArgs
    /**
     * Created in setUp unless already present, started on every ON_RESUME and released in
     * onCleared.
     */
    lateinit var blankAudioPlayer: MediaPlayer
    /**
     * Assigned only when loadMapPoints finds points; startUpdatingLocation reads it to build the
     * monitor.
     */
    lateinit var mapPoints: List<ActivationPoint>
    var started = false

    // Completed audio
    override fun completed() {
        // Stops the position collector so that positionState no longer changes after the clip
        // ends.
        pointJob?.cancel()
        playingState.value = false
    }

    // Error in audio
    override fun error() {
    }

    /**
     * Resets duration and position, swaps the position collector, sets the title and then plays.
     * The duration falls back to 0 when there is no service or player. The title falls back from
     * name to englishName to "Unknown Title".
     */
    override fun prepared(point: ActivationPoint) {
        val duration = audioConnection.service?.mediaPlayer?.duration ?: 0
        durationState.value = duration
        positionState.value = 0
        // The old collector is cancelled before the new one is launched, so only one collector
        // writes positionState at a time.
        pointJob?.cancel()
        pointJob = null
        // Runs on Dispatchers.IO for as long as the player's position flow emits, or until this
        // job is cancelled.
        pointJob = viewModelScope.launch(Dispatchers.IO) {
            audioConnection.service?.mediaPlayer?.positionFlow?.collect { if (!started) positionState.value = it }
        }
        titleState.value = point.name ?: point.englishName ?: "Unknown Title"
        audioConnection.service?.play()
        playingState.value = true
    }

    override fun updateState(active: Boolean) {
        audioActiveState.value = active
    }

    // 0 dismisses the location info dialog (gpsReady), 1 the map layer dialog (mapLoaded).
    fun onInfoDismiss(dialog: Int) {
        // Any other dialog number is ignored.
        when (dialog) {
            0 -> gpsReadyState.value = false
            1 -> mapLoadedState.value = false
        }
    }

    fun onDismissMapFailed() = onMapFailed(this)

    /**
     * Writes the path into the shared state, then rebuilds the pair. For example,
     * highlightDetail("Bridge", "h/bridge.html") gives ("Bridge", a state holding
     * "h/bridge.html").
     */
    fun highlightDetail(title: String = "", path: String) {
        highlightDetailPath.value = path
        highlightDetailContent = Pair(title, highlightDetailPath)
    }

    override fun onCleared() {
        super.onCleared()
        SteamcLog.info("onCleared")
        LocationService.removeLocationNotifications(locationNotification)
        SteamcLog.info("stopUpdatingLocation")
        // Only moves the dialog from true to false; in any other state the call just logs.
        hideGpsDialog("stopUpdatingLocation")
        activationPointMonitor?.let {
            it.stop()
            monitoringLiveData.value = false
        } ?: SteamcLog.warn("Activation point monitor is null, cannot start monitoring")
        lifecycleObserver?.also {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
        }
        lifecycleObserver = null
        // Detaches this view model from the monitor before dropping the reference to it.
        activationPointMonitor?.delegate = null
        activationPointMonitor = null
        monitoringLiveData.value = false
        // Playback is stopped only when the player reports that it is playing; this also sets
        // audioStopped.
        val isPlaying = audioConnection.service?.mediaPlayer?.playing == true
        if (isPlaying) {
            stopAudioPlayback()
        }
        pointJob?.cancel()
        // Throws if setUp never ran, because blankAudioPlayer is lateinit.
        blankAudioPlayer.pause()
        blankAudioPlayer.release()
        // Marks the connection as disconnected and detaches the service delegate before the
        // service is unbound.
        with(audioConnection) {
            connectedState.value = false
            service?.setDelegate(null)
            service = null
        }
        App.app.apply {
            SteamcLog.info("Stopping audio service")
            // An unbind failure is only logged, so the rest of the teardown still runs.
            try {
                unbindService(audioConnection)
            } catch (e: Exception) {
                SteamcLog.info("Failed to unbind audio service", e)
            }
            // Stops any running service instance and then gives up audio focus.
            TourAudioService.instance?.stop(true)
            abandonAudioFocus()
        }
        fragment = null
    }

    /**
     * Reads points from storage first and falls back to the catalog. Returns null when storage has
     * none and the catalog has no tour with this id.
     */
    private suspend fun getActivationPointsFromStorageAndFallBackToCatalog(): List<ActivationPoint>? {
        val points: List<ActivationPoint>? = run {
            SteamcLog.info("getting activation points from storage when in tourMode: ${args.tourMode}")
            val points = storageController.getActivationPoints(args.tour.id)

            if (points == null) {
                SteamcLog.info("failed to get activation points from storage when in tourMode: ${args.tourMode}")

                val tourModel = catalogRepository.findTourById(args.tour.id)

                if (tourModel == null) {
                    SteamcLog.error("Tried to get tour from catalog from downloaded tour but catalog does not contain tour.")
                    // Because run is inline, this return leaves the whole function with null
                    // rather than just the run block.
                    return null
                }

                SteamcLog.info("falling back to getting activation points from catalog when in tourMode: ${args.tourMode}")
                catalogRepository.loadAudioPoints(tourModel)
            } else {
                points
            }
        }
        return points
    }

    fun loadHighlights(): Boolean {
        highlightsLiveData.value = args.tour.planTrip.highlights
        return true
    }

    suspend fun loadMapPoints(): Boolean {
        SteamcLog.info("full path of tourAudio: ${args.tour.audioPointsFullPath}")
        // Drive tours always read installed points first; other modes only when the tour isn't catalog-based
        val points = (if (args.tourMode == TourMode.DRIVE) {
            getActivationPointsFromStorageAndFallBackToCatalog()
        } else if (args.tour.isAudioPointFromCatalog) {
            catalogRepository.loadAudioPoints(args.tour)
        } else {
            getActivationPointsFromStorageAndFallBackToCatalog()
        }) ?: return false
        mapPoints = points
        mapPointsLiveData.value = points
        return true
    }

    // Reads the zoom range from the metadata table of an MBTiles file, defaulting to 0..14
    fun loadMinMaxZoom(file: File?): Pair<Int, Int> {
        var minZoom = 0
        var maxZoom = 14
        // Tiles without a local file keep the default range.
        file ?: return Pair(minZoom, maxZoom)
        var cursor: Cursor? = null
        var database: SQLiteDatabase? = null
        try {
            database = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
            cursor = database?.query(
                "metadata",
                arrayOf("name", "value"),
                "name = 'minzoom' OR name = 'maxzoom'",
                null,
                null,
                null,
                null
            )
            // A missing cursor keeps the default range 0..14.
            if (cursor == null) {
                return Pair(0, 14)
            }
            while (cursor.moveToNext()) {
                val name = cursor.getString(cursor.getColumnIndex("name"))
                val value = cursor.getString(cursor.getColumnIndex("value"))
                if (!value.isNullOrEmpty()) {
                    if (name == "minzoom") {
                        minZoom = value.toInt()
                    } else if (name == "maxzoom") {
                        maxZoom = value.toInt()
                    }
                }
            }
            cursor.close()
        } catch (e: Exception) {
            SteamcLog.error("loadMinMaxZoom", e)
        } finally {
            // Closes the cursor and the database on every path, including after an exception.
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
            if (database != null && database.isOpen) {
                database.close()
            }
        }
        return Pair(minZoom, maxZoom)
    }

    /**
     * Routes from storage are used even if the list is empty. Only a null result falls back to the
     * catalog, and false means neither source had routes.
     */
    suspend fun loadRoute(): Boolean {
        SteamcLog.info("Loading route for tour ${args.tour.id}")
        // The return inside the inline let ends loadRoute with true as soon as storage has routes.
        storageController.getTourRoutes(args.tour.id)?.let { routes ->
            routesLiveData.value = routes
            return true
        }
        val routes = catalogRepository.loadRoutes(args.tour) ?: return false
        routesLiveData.value = routes
        return true
    }

    /**
     * Every fix is published and hides the GPS dialog, but a fix is passed to the monitor only if
     * it is accurate and fast enough.
     */
    fun makeUseOfNewLocation(location: Location) {
        locationLiveData.value = location
        hideGpsDialog("makeUseOfNewLocation")
        // Location.accuracy is in metres, so a fix with an accuracy radius wider than 1 km is
        // shown but not checked against points.
        if (location.accuracy > 1000f) {
            SteamcLog.info("makeUseOfNewLocation accuracy: ${location.accuracy}")
            return
        }
        // Speed in km/h
        val speed = location.speed * 3.6
        val minimumSpeed = args.tour.defaultMinimumSpeed
            ?: if ((App.app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) 2 else 5
        if (speed > minimumSpeed) {
            // Does nothing until startUpdatingLocation has created a monitor.
            activationPointMonitor?.handle(location, args.tour.defaultTolerance)
        }
    }

    fun handleActivationPoint(point: ActivationPoint) {
        // Launched in viewModelScope, so pending activation audio is cancelled when the view model
        // is cleared.
        viewModelScope.launch {
            playActivationAudio(point)
        }
    }

    fun hideGpsDialog(caller: String) {
        when (gpsDialogVisibleLiveData.value) {
            null -> {
                SteamcLog.warn("GPS dialog attempted to hide before being shown from $caller, ignoring")
            }
            true -> {
                SteamcLog.info("Hiding GPS dialog from $caller")
                gpsDialogVisibleLiveData.value = false
            }
            false -> {
                SteamcLog.debug("Already hidden GPS dialog from $caller, ignoring")
            }
        }
    }

    private fun requestLocationUpdates() {
        // Each call starts another collector, and each one runs until viewModelScope is cancelled
        // in onCleared.
        viewModelScope.launch {
            locationUpdates.collect { makeUseOfNewLocation(it) }
        }
    }

    // Location fixes from the simulated or the GPS repository, chosen by simulationEnabled.
    val locationUpdates: Flow<Location>
        get() = if (simulationEnabled) {
            // Resolved from Koin each time the property is read.
            get<SimulatedLocationRepository>().getLocationUpdates()
        } else {
            get<GPSLocationRepository>().getLocationUpdates()
        }

    // Function to start updating location
    fun startUpdatingLocation() {
        // Stop the current activation point monitor and reinitialize or restart it
        activationPointMonitor?.delegate = null
        // Builds a fresh monitor from the current mapPoints. This throws if loadMapPoints has
        // never succeeded.
        activationPointMonitor = ActivationPointMonitor(mapPoints, this, viewModelScope)

        SteamcLog.info("startUpdatingLocation")

        // GPS Showing / Hiding
        when (gpsDialogVisibleLiveData.value) {
            // GPS Dialog visible
            true -> {
                // Already showing GPS dialog, ignoring
                SteamcLog.info("Already showing GPS dialog from startUpdatingLocation, ignoring")
            }
            // GPS Dialog hidden
            false -> {
                // Previously shown the GPS dialog, ignoring
                SteamcLog.warn("Previously shown the GPS dialog from startUpdatingLocation, ignoring")
            }
            // Show GPS dialog
            null -> {
                // Showing GPS dialog
                SteamcLog.info("Showing GPS dialog from startUpdatingLocation")
                gpsDialogVisibleLiveData.value = true
            }
        }

        val availableProviders = locationManager.allProviders

        // The GPS provider takes precedence. If it exists but fine permission is missing, no
        // updates are requested and the network provider is not tried.
        if (availableProviders.contains(LocationManager.GPS_PROVIDER)) {
            if (fragment?.hasFineLocationPermission() == true) {
                // Collect GPS Updates
                SteamcLog.info("requestLocationUpdates - has GPS provider")
                requestLocationUpdates()
            }
        } else if (availableProviders.contains(LocationManager.NETWORK_PROVIDER)) {
            // The network provider is accepted with either fine or coarse permission. With no
            // fragment attached, neither branch requests updates.
            if (fragment?.hasFineLocationPermission() == true || fragment?.hasCoarseLocationPermission() == true) {
                // Collect Network Updates
                SteamcLog.info("requestLocationUpdates - has Network Provider")
                requestLocationUpdates()
            }
        }


        // Ensure activationPointMonitor is not null before starting monitoring
        SteamcLog.info("Start monitoring activation points")
        // Monitoring starts whether or not location updates were requested above.
        activationPointMonitor?.let { monitor ->
            monitor.startMonitoring()
            monitoringLiveData.value = true
        } ?: SteamcLog.warn("Activation point monitor is null, cannot start monitoring")
    }

    fun stopAudioPlayback() {
        audioConnection.service?.stop()
        playingState.value = false
        audioStopped = true
    }

    fun pauseAudioService() {
        audioConnection.service?.pause()
        playingState.value = false
    }

    fun playAudioService() {
        audioConnection.service?.play()
        playingState.value = true
    }

    // While the slider is dragged, started keeps the position poll from overwriting its position.
    fun onStartTrackingTouch() {
        started = true
    }

    fun onStopTrackingTouch(position: Float) {
        // The slider position is truncated before seeking, so 12345.7 becomes 12345. Clearing
        // started then lets the position collector resume its writes.
        audioConnection.service?.seekTo(position.toInt())
        started = false
    }


    // Location arriving
    override fun onLocationArriving(point: ActivationPoint) {
        hideGpsDialog("onLocationArriving")
        // A start point only hides the GPS dialog; it plays no audio and shows no toast.
        if (point.type != PointType.StartPoint) {
            handleActivationPoint(point)
            fragment?.showPointToast(point)
        }

        // The background timer is refreshed only when the process is in the background.
        if (processLifecycleFlow.inBackground.get()) {
            LocationService.updateBackgroundTimer()
        }
    }

    // On State Changed
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // On every resume the blank player is started again and location notifications are
                // removed; all other lifecycle events are ignored.
                blankAudioPlayer.start()
                LocationService.removeLocationNotifications(locationNotification)
            }
            else -> {}
        }
    }


    //----------------------------------------------------------------------------------------
    // Members read by TourFragment and TourScreen
    //----------------------------------------------------------------------------------------

    // Points the map should centre on; TourFragment collects it.
    val mapCenter = MutableSharedFlow<GeoPoint>()

    // The point being approached; TourFragment shows a toast for each non-null value.
    val approachingPoint = MutableLiveData<ActivationPoint?>()

    // The highlight whose detail was opened from the map, with its content source.
    var highlightDetail: Pair<TourHighlightModel, HtmlSource>? = null

    // Set to collapse the highlights sheet from here.
    var sheetCollapsed by mutableStateOf(false)

    // Dialog flags read by onPromptDialogDismissed / onAlertDialogDismissed (app/tour).
    val showPromptDialog = mutableStateOf(false)
    val showAlertDialog = mutableStateOf(false)

    /**
     * First call from TourFragment: keeps the args, prepares the blank player, binds the audio
     * service (TourAudioStateCollector binds on the first false connection state) and loads the
     * map data.
     */
    fun setUp(context: Context, args: TourFragmentArgs) {
        this.args = args
        // The blank player outlives repeated setUp calls, but each call launches another
        // connection collector and another map load.
        if (!this::blankAudioPlayer.isInitialized) {
            blankAudioPlayer = MediaPlayer()
        }
        viewModelScope.launch {
            // Each collector gets a new TourAudioStateCollector, so its emission count starts at
            // 0.
            audioConnection.connected.collect(TourAudioStateCollector(this@TourViewModel))
        }
        viewModelScope.launch {
            loadMapDataAction()
        }
    }

    /**
     * A highlight tapped on the map: its detail opens in the sheet (title and content path).
     */
    fun showHighlightAudioDialog(title: String, source: HtmlSource) {
        // Looks up the first highlight with this title anywhere in the flattened tree. The result
        // is null when highlights have not loaded or none match.
        highlightDetail = highlights.value?.flattenChildren()?.firstOrNull { it.title == title }?.let { Pair(it, source) }
        // Sources that are not asset sources give an empty content path.
        highlightDetail(title, (source as? HtmlSource.assets)?.path ?: "")
    }

    // The listener is within the tour's bounds: the ready flag goes to TourFragment.
    fun onNearTour() {
        viewModelScope.launch { emitReadyFlagEvent() }
    }

    // The listener is far from the tour: TourFragment opens the not-near screen; playback stops.
    fun onNotNearTour() {
        // Playback is stopped only if the player is playing, which also sets audioStopped.
        if (audioConnection.service?.mediaPlayer?.playing == true) {
            stopAudioPlayback()
        }
    }

    // Top bar: back leaves the tour (home event).
    fun onBackPressed() {
        // The home event is emitted from viewModelScope.
        viewModelScope.launch { emitHomeEvent() }
    }

    // Top bar action in every mode but PREVIEW.
    fun onHelp() {
        viewModelScope.launch { emitMessageEvent() }
    }

    // Top bar action in PREVIEW mode.
    fun onMapLegendClicked() {
        viewModelScope.launch { emitNavigationEvent() }
    }
}
