/*
 * Hosts the tour map screen: it builds a CartoMapView for each view, routes the map's tap and
 * proximity callbacks to TourViewModel, and hands the map to a Compose TourScreen. The view model
 * holds a reference back to the fragment from onViewCreated until onDestroyView and also observes
 * the fragment's lifecycle. LiveData observers and coroutines tied to viewLifecycleOwner push
 * routes, points, highlights, locations and map centers into the map. In DRIVE mode only, a
 * CartoMapViewController is created and listens for accelerometer and magnetic-field events
 * between onResume and onPause.
 */
package com.brirero.brirero.scenes.tour

import android.location.Location
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.lambdas.DispatchingLambda
import app.tour.CartoMapCallbacks
import app.tour.TourEventCollector
import app.tour.TourLifecycleCollector
import com.brirero.brirero.App
import com.brirero.brirero.R
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.pre_tour.SelveNoActivityArgs
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import com.brirero.brirero.services.analytics.AnalyticsEvent
import com.brirero.brirero.utilities.extensions.setComposeContent
import com.brirero.brirero.utilities.map.GeoPoint
import com.brirero.brirero.utilities.map.carto.CartoMapListener
import com.brirero.brirero.utilities.map.carto.CartoMapView
import com.brirero.brirero.utilities.map.carto.CartoMapViewController
import com.brirero.brirero.utilities.map.carto.TourMode
import com.draritec.steamclog.SteamcLog
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class TourFragment : LocationFragment(), TourFragmentDelegate {

    /**
     * Parsed lazily from the fragment's arguments by TourFragmentArgs.fromBundle, so a missing or
     * null tour throws on first access.
     */
    val args by navArgs<TourFragmentArgs>()
    internal val viewModel: TourViewModel by viewModel()

    /**
     * An empty result map also counts as granted, because all() on no entries is true.
     */
    internal val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { results -> onPermissionsResult(results.values.all { it }) }

    /**
     * Assigned in onCreateView; reading it before then, for example in onResume of an unviewed
     * fragment, throws UninitializedPropertyAccessException.
     */
    internal lateinit var mapView: CartoMapView
    /**
     * Non-null only in DRIVE mode, so the sensor code in onResume and onPause does nothing in
     * other modes.
     */
    private var mapController: CartoMapViewController? = null


    /*******************************************************************************************
    * Lifecycle Functions                                                                      *
    *******************************************************************************************/

    override fun updateActionBar() {
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the prompt returns each time the screen comes back while
        // notifications are not granted.
        if (hasNotificationPermission() == false) {
            promptForNotificationPermissions(permissionLauncher, R.string.notice_permissions_noti)
        }

        // Retries the location request on resume only when the HUD last ended in an error state.
        if (locationViewModel.hudStateFlow.value is HudState.goneWithError) {
            locationViewModel.requestLocation(activity as BaseActivity, args.tour)
        }

        if (args.tourMode == TourMode.DRIVE) {
            mapController?.let { mapController ->
                val deviceSensorsManager =
                    mapController.sensorManager ?: return@let

                val accelerometerSensor: Sensor? =
                    deviceSensorsManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                val magneticFieldSensor: Sensor? =
                    deviceSensorsManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

                // Both sensors are needed; if either is missing nothing is registered and only a
                // warning is logged.
                if (accelerometerSensor != null && magneticFieldSensor != null) {
                    // Register for orientation sensor events
                    deviceSensorsManager.registerListener(
                        mapController,
                        accelerometerSensor,
                        SensorManager.SENSOR_DELAY_UI,
                    )
                    deviceSensorsManager.registerListener(
                        mapController,
                        magneticFieldSensor,
                        SensorManager.SENSOR_DELAY_UI,
                    )
                } else {
                    SentryLogcatAdapter.w(
                        "MapRotationController",
                        "Required sensors are not available on this device.",
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so sensors do not keep
        // delivering events while the screen is paused.
        if (args.tourMode == TourMode.DRIVE) {
            mapController?.let { mapController ->
                val deviceSensorsManager = mapController.sensorManager ?: return@let
                // Stop listening to orientation sensor events
                deviceSensorsManager.unregisterListener(mapController)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        analyticsService.logEvent(AnalyticsEvent.OpenTourMap(Date(), args.tourMode.name, args.tour.id))

        // Clears every entry in the "MapActivity" preferences file each time the view is created.
        context?.getSharedPreferences("MapActivity", Context.MODE_PRIVATE)?.edit()?.clear()?.apply()

        // The back reference is cleared in onDestroyView so the view model does not keep a
        // destroyed view's fragment.
        viewModel.fragment = this
        lifecycle.addObserver(viewModel)

        if (args.tourMode == TourMode.DRIVE) {
            viewModel.location.observe(
                viewLifecycleOwner,
            ) { location ->
                location?.let {
                    // The map receives every non-null fix from the view model.
                    mapView.setLocation(it)
                }
            }

            viewModel.audioStarted.observe(
                viewLifecycleOwner,
            ) { value ->
                value?.let { state ->
                    if (state) {
                        // Selects the highlight whose detail is open, if any.
                        viewModel.highlightDetail?.first?.let { mapView.selectHighlight(it) }
                    } else {
                        // A null audio state is ignored; only an explicit false clears the
                        // selection.
                        mapView.deselectHighlight()
                    }
                }
            }
        }

        // Launch lifecycle listeners
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs as a coroutine in the view's lifecycle scope, so it is cancelled when the view
            // is destroyed.
            this@TourFragment.TourLifecycleCollector()
        }

        // Launch event listeners
        viewLifecycleOwner.lifecycleScope.launch {
            this@TourFragment.TourEventCollector()
        }

        // Setup VM
        viewModel.setUp(requireContext(), args) // Initial setup
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // mapView always exists here, because onCreateView assigns it before the view can be
        // destroyed.
        mapView.onDestroy()
        viewModel.fragment = null
    }


    /*******************************************************************************************
     * UI Functions                                                                            *
     *******************************************************************************************/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Hide Header
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()

        // Map View
        val newMapView = CartoMapView(requireContext())

        // The listener captures newMapView, the map built for this view, rather than reading the
        // mapView property.
        newMapView.interactionListener = object : CartoMapListener {
            override fun onActivationPointTapped(activationPoint: ActivationPoint) {
                // Any selected highlight is cleared before the activation point is handled.
                newMapView.deselectHighlight()
                viewModel.handleActivationPoint(activationPoint)
            }

            override fun onHighlightTapped(highlight: TourHighlightModel) {
                // The highlight's content path is loaded as a bundled asset and shown in the audio
                // dialog; the map is then centered on the highlight, or a warning is logged when
                // it has no location.
                val url = highlight.contentFullPath
                val highlightSource = HtmlSource.assets(url)
                viewModel.showHighlightAudioDialog(highlight.title, highlightSource)

                highlight.location?.let {
                    val point = GeoPoint(it.latitude, it.longitude)
                    newMapView.setCenterWithOffsetForCurrentZoom(point)
                } ?: SteamcLog.warn("Missing location for highlight: ${highlight.title}")
            }

            override fun onNearTour() {
                viewModel.onNearTour()
            }

            override fun onNotNearTour(distance: Int, maxDistance: Int) {
                viewModel.onNotNearTour()

                // Moves from the tour screen to the SelveNo screen with the NOTNEAR type.
                val bundle = SelveNoActivityArgs(args.tour, SelveNoType.NOTNEAR, 10000).toBundle()
                findNavController().safeNavigate(R.id.tourFragment, R.id.toSelveNo, bundle)
            }
        }
        mapView = newMapView

        if (args.tourMode == TourMode.DRIVE) {
            // Add rotation sensors for when this is in drive mode
            mapController = CartoMapViewController(
                context = requireContext(),
                mapView = mapView.cartoMapView,
            )
        }

        // TourScreen receives the map view and a callback that runs setupCommonMapFunctionality on
        // it.
        return setComposeContent {
            Screen {
                TourScreen(viewModel, locationViewModel, mapView, args.tour.descriptionText.title, setupMapView = { setupCommonMapFunctionality(it) })
            }
        }
    }

    // Observers shared by every tour mode once the map is available
    private fun onPermissionsResult(granted: Boolean) {
        // Asks again unless notifications are granted.
        if (!granted) {
            promptForNotificationPermissions(permissionLauncher, R.string.notice_permissions_noti)
        }
    }

    /**
     * The parameter shadows the mapView property, so the calls below use the map passed in, except
     * the mapCenter collector, which uses the property.
     */
    private fun setupCommonMapFunctionality(mapView: CartoMapView) {
        // Every observer here is tied to viewLifecycleOwner, so it detaches when the view is
        // destroyed.
        // The loaded map data gives the map its tiles, zoom range and tour mode (DispatchingLambda
        // kind 17), which decides how the first fix frames the map.
        viewModel.loading.observe(viewLifecycleOwner) { config ->
            DispatchingLambda(17, mapView, this).invoke(config)
        }

        // Only non-null routes reach the map.
        viewModel.tourRoute.observe(viewLifecycleOwner) { route ->
            route?.let { CartoMapCallbacks(mapView, 2).invoke(it) }
        }

        viewModel.activationPoints.observe(viewLifecycleOwner) { points ->
            points?.let { mapView.showActivationPoints(it) }
        }

        viewModel.highlights.observe(viewLifecycleOwner) { highlights ->
            highlights?.let { mapView.showHighlights(it) }
        }

        viewModel.userLocation.observe(viewLifecycleOwner) { location ->
            location?.let { mapView.setLocation(it) }
        }

        // A coroutine rather than an observer, because mapCenter is collected as a flow; it stops
        // when the view's lifecycle scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.mapCenter.collect { point: GeoPoint ->
                this@TourFragment.mapView.setCenterWithOffsetForCurrentZoom(point)
            }
        }

        // Each non-null approaching point shows a short toast.
        viewModel.approachingPoint.observe(viewLifecycleOwner) { point: ActivationPoint? ->
            point?.let { showPointToast(it) }
        }
    }

    /*******************************************************************************************
    * GPS functions                                                                            *
    *******************************************************************************************/
    override fun requestLocation() {
        // Needs the host activity to be a BaseActivity; otherwise the cast throws.
        locationViewModel.requestLocation(activity as BaseActivity, args.tour)
    }

    /**
     * Passes through the location view model's flow unchanged.
     */
    override val locationFlow: Flow<Location>
        get() = locationViewModel.locationFlow


    /*******************************************************************************************
     * Event change listener functions                                                         *
     *******************************************************************************************/
    override fun showPointToast(p: ActivationPoint) {
        // The point's name fills the approaching-point text; when name is null, englishName is
        // used instead.
        Toast.makeText(
            context,
            App.getApp().getString(R.string.tour_approaching_point).format(p.name ?: p.englishName),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
