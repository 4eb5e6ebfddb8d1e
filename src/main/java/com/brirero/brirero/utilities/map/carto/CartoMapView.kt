/*
 * Draws a tour on an embedded map and keeps each drawn map element tied to the model it came from.
 * The map shows activation points with their circle areas and number labels, start-point flags,
 * clustered highlight pins and titles, the user's position with an accuracy circle, and optional
 * debug outlines. init sets the EPSG3857 projection and stacks ten layers over separate local
 * vector data sources. showActivationPoints and showHighlights clear and refill those sources, and
 * they record model/element pairs so the click listeners can turn an ONCLICK_INDEX metadata value
 * back into a model. Marker sizes follow the zoom through interpolateByZoom, and initial camera
 * bounds are applied once, after points or a location fix arrive, depending on tourMode.
 * interactionListener must be assigned before either show method runs or before drive-mode bounds
 * are applied.
 */
package com.brirero.brirero.utilities.map.carto

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.VisibleForTesting
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.rallevia.components.RenderProjectionMode
import com.rallevia.core.MapBounds
import com.rallevia.core.MapPos
import com.rallevia.core.MapPosVector
import com.rallevia.core.MapPosVectorVector
import com.rallevia.core.Variant
import com.rallevia.datasources.LocalVectorDataSource
import com.rallevia.geometry.PolygonGeometry
import com.rallevia.graphics.Color
import com.rallevia.layers.ClusteredVectorLayer
import com.rallevia.layers.EditableVectorLayer
import com.rallevia.layers.VectorLayer
import com.rallevia.projections.EPSG3857
import com.rallevia.projections.Projection
import com.rallevia.styles.BillboardOrientation
import com.rallevia.styles.LineJoinType
import com.rallevia.styles.LineStyleBuilder
import com.rallevia.styles.MarkerStyleBuilder
import com.rallevia.styles.PointStyleBuilder
import com.rallevia.styles.PolygonStyleBuilder
import com.rallevia.styles.TextStyle
import com.rallevia.styles.TextStyleBuilder
import com.rallevia.ui.MapClickInfo
import com.rallevia.ui.MapEventListener
import com.rallevia.ui.MapInteractionInfo
import com.rallevia.ui.MapView
import com.rallevia.utils.BitmapUtils
import com.rallevia.vectorelements.Line
import com.rallevia.vectorelements.Marker
import com.rallevia.vectorelements.Point
import com.rallevia.vectorelements.Polygon
import com.rallevia.vectorelements.Text
import com.rallevia.vectorelements.VectorElement
import com.brirero.brirero.R
import com.brirero.brirero.databinding.CartoMapViewBinding
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.brirero.brirero.models.catalog.v2.flattenChildren
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.models.tour_data.PointType
import com.brirero.brirero.utilities.map.BoundingBox
import com.brirero.brirero.utilities.map.GeoPoint
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import map.FitBoundsTask
import map.MapTouchListener
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class CartoMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflating with attachToParent set to true adds the layout's children to this
     * ConstraintLayout at once, so mapView exists before init runs.
     */
    internal val binding = CartoMapViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val mapView = binding.mapView

    /**
     * Read at draw time to choose icons, text colours and initial-bounds behaviour. Set it before
     * calling the show methods, because icons already drawn are not rebuilt when the mode changes.
     */
    var tourMode: TourMode = TourMode.BROWSE

    /**
     * Holds only non-start activation points with their Point element, because
     * showActivationPoints adds start points to startPointPairs instead. Bounds fitting, the
     * near-tour test and marker resizing all read this list.
     */
    internal val pointPairs: ArrayList<Pair<ActivationPoint, VectorElement>> = arrayListOf()
    internal val startPointPairs: ArrayList<Pair<ActivationPoint, VectorElement>> = arrayListOf()
    /**
     * Each entry is added in the same loop iteration that sets the marker's ONCLICK_INDEX to that
     * iteration's index.
     */
    internal val highlightTriples: ArrayList<Triple<TourHighlightModel, VectorElement, Text>> = arrayListOf()
    /**
     * Keyed by activation point id and not cleared by showActivationPoints. A later call with the
     * same id reuses the first rotated bitmap, even if the heading or tourMode has changed since.
     */
    private val bitmapCache: MutableMap<String, Bitmap> = HashMap()

    var userLocation: GeoPoint? = null
    private var startMarkerElement: Point? = null
    internal var userPoint: Point? = null
    internal var areaPolygon: Polygon? = null
    private var selectedHighlight: TourHighlightModel? = null
    var autoFollow = false
    var debugEnabled = false
    /**
     * Once true, applyInitialBounds does nothing. No code here sets it back to false.
     */
    private var initialBoundsSet = false
    /**
     * Target zoom used by showActivationPoints and by drive-mode initial bounds; the default 0 is
     * raised to 4 by setZoomLevel.
     */
    var zoomLevel: Int = 0
    /**
     * The first start point from the latest showActivationPoints call, or null if there was none;
     * used as the focus when zooming.
     */
    private var startPoint: GeoPoint? = null

    val cartoMapView: MapView = mapView

    private val mapTouchListener = MapTouchListener(this)
    /**
     * Starts true. Any map interaction clears it while autoFollow is on, and recenter sets it
     * again; outside code sees it read-only through followingUserLocation.
     */
    internal val isFollowingUser = MutableStateFlow(true)
    val followingUserLocation: StateFlow<Boolean> = isFollowingUser

    /**
     * lateinit: reading it before assignment throws, and the lazy click listeners and the
     * near-tour callbacks all read it.
     */
    lateinit var interactionListener: CartoMapListener

    private val mapEventListener = object : MapEventListener() {
        override fun onMapMoved() {
        }

        override fun onMapClicked(mapClickInfo: MapClickInfo?) {
            super.onMapClicked(mapClickInfo)
            SteamcLog.verbose("cartoMapView onMapClicked")
        }

        // Null info is ignored. With autoFollow on, any pan, zoom or rotate ends following, so
        // drive-mode setLocation stops moving the camera until recenter is called.
        override fun onMapInteraction(mapInteractionInfo: MapInteractionInfo?) {
            super.onMapInteraction(mapInteractionInfo)

            if (mapInteractionInfo == null) {
                return
            }

            if (autoFollow) {
                isFollowingUser.value = false
            }

            updateDebugText()

            // Only zoom actions change the interpolated size, so pans skip the restyling of every
            // point.
            if (mapInteractionInfo.isZoomAction) {
                updatePointMarkerSizes()
            }
        }
    }

    /**
     * These are assigned in init rather than inline because all of them need the projection that
     * init configures first.
     */
    internal val secondarySource: LocalVectorDataSource
    private val lineSource: LocalVectorDataSource // for debugging
    internal val alternateSource: LocalVectorDataSource
    internal val overlaySource: LocalVectorDataSource
    private val areaSource: LocalVectorDataSource
    private val startMarkerSource: LocalVectorDataSource
    private val labelSource: LocalVectorDataSource
    private val editableLayer: EditableVectorLayer

    private val highlightMarkerSource: LocalVectorDataSource
    private val highlightLabelSource: LocalVectorDataSource
    private val clusterLayer: ClusteredVectorLayer
    private val highlightClusterLayer: ClusteredVectorLayer

    /**
     * From 14 at zoom 11 or less up to 40 at zoom 15 or more; at zoom 13 it is 27.
     */
    private val apMarkerSizeForCurrentZoomLevel
        get() = interpolateByZoom(14f to 40f)

    /**
     * Latitude shift in degrees used by setCenterWithOffsetForCurrentZoom. It is 0.025 at zoom 11
     * and 0.006 at zoom 15, and it shrinks as the map zooms in; at zoom 13 it is 0.0155.
     */
    private val offsetFromCenterForCurrentZoom
        get() = interpolateByZoom(0.025f to 0.006f)

    /**
     * Shrinks from 85 at zoom 11 to 60 at zoom 15; at zoom 13 it is 72.5.
     */
    @get:VisibleForTesting
    val startFlagSizeForCurrentZoomLevel: Float
        get() = interpolateByZoom(85f to 60f)

    /**
     * Built on the first showActivationPoints call. interactionListener is read at that moment, so
     * assigning a new listener afterwards does not reach this object.
     */
    private val onActivationPointClicked : GuideActivationPointClickedEventListener by lazy {
        GuideActivationPointClickedEventListener(
            getActivationPoint = { apIndex ->
                // The element is found by its ONCLICK_INDEX metadata, compared as a string, first
                // among the points, then among the start point markers.
                if (apIndex == null) {
                    // A null index is logged and resolves to no activation point; the result is
                    // also null when neither list has a matching index.
                    SteamcLog.error("Activation point index is null")
                    null
                } else {
                    pointPairs.find { (_, element) -> element.getMetaDataElement(ONCLICK_INDEX)?.string == apIndex.toString() }
                        ?: startPointPairs.find { (_, element) -> element.getMetaDataElement(ONCLICK_INDEX)?.string == apIndex.toString() }
                }
            },
            interactionListener = interactionListener
        )
    }

    /**
     * Built lazily on the first showHighlights call. The lookup uses the index directly as a list
     * position, so a null index throws at !! and an index past the end of the list throws
     * IndexOutOfBoundsException.
     */
    private val onHighlightClicked : GuideAlongVectorElementEventListener by lazy {
        GuideAlongVectorElementEventListener(
            getCachedHighlight = { highlightIndex -> highlightTriples[highlightIndex!!] },
            selectHighlight = { selectHighlight(it) },
            interactionListener = interactionListener
        )
    }

    init {
        mapView.options.run {
            setBaseProjection(EPSG3857())
            setRenderProjectionMode(RenderProjectionMode.RENDER_PROJECTION_MODE_PLANAR)
            setZoomGestures(true)
            // A scale of 0 shrinks the library watermark to nothing.
            setWatermarkScale(0f)
        }

        // The projection is read back from the options so that every source below shares the
        // EPSG3857 projection set above.
        val projection = mapView.options.baseProjection

        val baseSource = LocalVectorDataSource(projection)
        secondarySource = LocalVectorDataSource(projection)
        lineSource = LocalVectorDataSource(projection)
        alternateSource = LocalVectorDataSource(projection)
        overlaySource = LocalVectorDataSource(projection)
        areaSource = LocalVectorDataSource(projection)
        startMarkerSource = LocalVectorDataSource(projection)
        labelSource = LocalVectorDataSource(projection)
        // startMarkerSource receives both start flags and activation point dots, so clicks on
        // either reach the listener that showActivationPoints sets on this layer.
        editableLayer = EditableVectorLayer(startMarkerSource)
        highlightMarkerSource = LocalVectorDataSource(projection)
        highlightLabelSource = LocalVectorDataSource(projection)

        // Clusters the highlight titles separately from the highlight pins; with no event
        // listener, taps on titles do nothing.
        clusterLayer = ClusteredVectorLayer(
            highlightLabelSource,
            TextClusterElementBuilder()
        ).apply {
            // Elements closer than 20 units on screen merge into one cluster.
            setMinimumClusterDistance(20f)
            setAnimatedClusters(true)
            vectorElementEventListener = null
        }

        highlightClusterLayer = ClusteredVectorLayer(
            highlightMarkerSource,
            HighlightClusterElementBuilder {
                // The lambda throws if the cluster drawable cannot be loaded, instead of drawing
                // clusters without an icon.
                val drawable = AppCompatResources.getDrawable(context, R.drawable.highlight_cluster)
                    ?: throw NullPointerException("Failed to get highlight cluster drawable: R.drawable.highlight_cluster")
                drawable.toBitmap()
            }
        ).apply {
            setMinimumClusterDistance(20f)
            setAnimatedClusters(true)
        }

        // The add order sets the stacking. Debug lines are added last and the base source first;
        // highlight labels come after highlight pins, and the user point's source comes after the
        // accuracy circle's source.
        mapView.layers.run {
            add(VectorLayer(baseSource))
            add(VectorLayer(secondarySource))
            add(VectorLayer(areaSource))
            add(editableLayer)
            add(VectorLayer(labelSource))
            add(highlightClusterLayer)
            add(VectorLayer(overlaySource))
            add(VectorLayer(alternateSource))
            add(clusterLayer)
            add(VectorLayer(lineSource))
        }

        // Both listeners are detached again in onDestroy.
        mapView.setMapEventListener(mapEventListener)
        mapView.setOnTouchListener(mapTouchListener)
    }

    /**
     * Maps the current zoom, clamped to 11..15, linearly from limits.first to limits.second. For
     * example, with limits (14, 40): zoom 9 clamps to 11 and gives 14; zoom 13 gives 14 + 26 × 2/4
     * = 27; zoom 17 clamps to 15 and gives 40.
     */
    fun interpolateByZoom(limits: Pair<Float, Float>): Float {
        val maximumZoom = 15f
        val minimumZoom = 11f
        val borderDifference = maximumZoom - minimumZoom

        // Ensure zoom is at least 11, capped at a maximum of 15
        val adjustedZoom = max(minimumZoom, min(maximumZoom, mapView.zoom))
        val zoomDifference = adjustedZoom - minimumZoom
        val interpolatedSize = limits.first + ((limits.second - limits.first) * (zoomDifference / borderDifference))

        return interpolatedSize
    }

    fun createTextStyle(resources: Resources, color: Color): TextStyle {
        return TextStyleBuilder().apply {
            setFontName("montserrat-semibold")
            // The dimension in pixels divided by scaledDensity gives a scaled-pixel value, and
            // scaling with DPI is turned off below so the size is not applied twice.
            setFontSize(resources.getDimensionPixelSize(R.dimen.carto_highlightText) / resources.displayMetrics.scaledDensity)
            setColor(color)
            setOrientationMode(BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA)
            setScaleWithDPI(false)
            setHideIfOverlapped(false)
            // Labels sit 100 units above their anchor, so highlight titles clear their pins.
            setVerticalOffset(100f)
        }.buildStyle()
    }

    /**
     * Rebuilds each activation point's style with its current bitmap and the zoom-dependent size.
     * Start flags are Markers in startPointPairs, so they keep the fixed size set when they were
     * drawn.
     */
    fun updatePointMarkerSizes() {
        val pairs = pointPairs.filter {
            it.first.type != PointType.StartPoint
        }

        for (pair in pairs) {
            // The cast holds because showActivationPoints only ever pairs non-start points with
            // Point elements.
            val marker = pair.second as Point
            val newSize = apMarkerSizeForCurrentZoomLevel
            val existingStyle = marker.style

            // Create a new style builder reusing the bitmap of the existing style
            val styleBuilder = PointStyleBuilder().apply {
                bitmap = existingStyle.bitmap
                size = newSize
            }

            // Apply the new size and bitmap to the marker
            marker.style = styleBuilder.buildStyle()
        }
    }

    /**
     * Replaces a marker's style with the given icon, sized by the start-flag curve for the current
     * zoom. This is why a highlight pin that was selected or deselected takes a zoom-dependent
     * size instead of the fixed 60 it was drawn with. A drawable that fails to load is only
     * logged, and the old style stays.
     */
    fun setMarkerIcon(marker: Marker, iconRes: Int) {
        val bitmapDrawable = AppCompatResources.getDrawable(context, iconRes)
        bitmapDrawable?.toBitmap()?.let { bitmap ->
            val styleBuilder = MarkerStyleBuilder().apply {
                // Set the bitmap for the style
                setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(bitmap))
                setSize(startFlagSizeForCurrentZoomLevel)
                orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA
            }

            // Apply the new style to the marker
            marker.style = styleBuilder.buildStyle()
        } ?: SteamcLog.warn("Failed to create bitmap")
    }

    fun setZoomLevel(zoom: Int, geoPoint: GeoPoint? = null, duration: Float = 0.3F) {
        // For example, the default zoomLevel of 0 becomes zoom 4.
        val zoomLevel = max(zoom.toFloat(), 4f) // zoom level is at least 4

        if (geoPoint != null) {
            // The options and projection are read null-safely, so a missing projection passes a
            // null position to the zoom call.
            val mapPos = mapView.options?.baseProjection?.fromLatLong(geoPoint.lat, geoPoint.lng)

            mapView.setZoom(zoomLevel, mapPos, duration) // Zoom to the specific point
        } else {
            // Set zoom without specifying a focus point (default behavior)
            mapView.setZoom(zoomLevel, duration)
        }

        // Points are resized right after the zoom call, reading whatever zoom the map reports at
        // that moment.
        updatePointMarkerSizes()
    }

    /**
     * Resets rotation and zooms to 13 around a point moved south of the given one. The shift is
     * taken at the zoom before the change; for example, at zoom 11 the latitude drops by 0.025.
     */
    fun setCenterWithOffsetForCurrentZoom(geoPoint: GeoPoint) {
        val newGeoPoint = geoPoint.copy(
            lat = geoPoint.lat - offsetFromCenterForCurrentZoom
        )

        // Posting defers the camera change until the map view's message queue reaches it, after
        // the current event or layout pass.
        mapView.post {
            mapView.setRotation(0f, 0.3f)
            setZoomLevel(13, newGeoPoint, 0.3f)
        }
    }

    /**
     * Shows the user's fix: an accuracy circle when the fix is less precise than 10 m, and the user
     * marker. In drive mode the camera follows the user while following is on.
     */
    fun setLocation(location: Location) {
        val locationGeo = GeoPoint.fromLocation(location)
        userLocation = locationGeo

        val projection = mapView.options.baseProjection
        val pos = projection?.fromLatLong(locationGeo.lat, locationGeo.lng)

        // Accuracy is in metres. A fix without accuracy, or with accuracy of 10 m or better, hides
        // the circle but keeps it for reuse.
        if (location.hasAccuracy() && location.accuracy > 10) {
            val polyPositions = MapPosVector()
            // The ring comes from buildCircleAround with the accuracy as its radius, and each
            // point is projected before the polygon is built.
            locationGeo.buildCircleAround(location.accuracy).forEach { geoPoint ->
                polyPositions.add(projection?.fromLatLong(geoPoint.lat, geoPoint.lng))
            }
            // The accuracy polygon is created once; later fixes only replace its geometry.
            val polygon = areaPolygon
            if (polygon == null) {
                val lineStyle = LineStyleBuilder().apply {
                    color = CartoColors.lightBlue
                    setWidth(1.0f)
                }.buildStyle()
                val polyStyle = PolygonStyleBuilder().apply {
                    color = CartoColors.translucentBlue
                    setLineStyle(lineStyle)
                }.buildStyle()
                Polygon(polyPositions, MapPosVectorVector(), polyStyle).also {
                    areaPolygon = it
                    // The accuracy circle lives in overlaySource, which showActivationPoints does
                    // not clear.
                    overlaySource.add(it)
                }
            } else {
                polygon.setGeometry(PolygonGeometry(polyPositions))
            }
            areaPolygon?.isVisible = true
        } else {
            areaPolygon?.isVisible = false
        }

        // The user marker is added on the first fix; later fixes only move it.
        if (userPoint == null) {
            // If the drawable cannot be loaded, the bitmap here is null and goes to the bitmap
            // conversion as null.
            val iconBitmap = AppCompatResources.getDrawable(context, R.drawable.user_location)?.toBitmap()
            val pointStyle = PointStyleBuilder().apply {
                bitmap = BitmapUtils.createBitmapFromAndroidBitmap(iconBitmap)
            }.buildStyle()
            userPoint = Point(pos, pointStyle).also { alternateSource.add(it) }
        }
        // Runs on every fix, including the first one that just created the point.
        userPoint?.pos = pos

        // Each fix tries the initial bounds, so in DRIVE mode the first fix is what lets them be
        // applied.
        applyInitialBounds()

        // The camera follows only in DRIVE mode and only while following is on. Posting keeps the
        // move out of the location callback.
        if (tourMode == TourMode.DRIVE && isFollowingUser.value) {
            mapView.post { setCenterWithOffsetForCurrentZoom(locationGeo) }
        }
    }

    /** Detaches the listeners set up in init, when the tour view is destroyed. */
    fun onDestroy() {
        mapView.setMapEventListener(null)
        mapView.setOnTouchListener(null)
    }

    /** Follows the user again and centres the map on the last fix. */
    fun recenter() {
        isFollowingUser.value = true
        // Without a previous fix, only the flag is set and the camera does not move.
        userLocation?.let { setCenterWithOffsetForCurrentZoom(it) }
    }

    //region followingUser related functions
    fun updateDebugText() {
        // Only map interactions call this here, so the text refreshes on interaction, not on
        // location updates.
        if (!debugEnabled) return
        val zoom = mapView.zoom.toString()
        val followingUserText = isFollowingUser.value
        binding.infoText.text = "Zoom: $zoom | IsFollowingUser: $followingUserText"
    }

    //endregion

    //region utility functions related to bounds field of geopoints

    fun isUserWithinTourBounds(): Boolean? {
        if (pointPairs.isEmpty()) return null
        val userPosition = userLocation ?: return null

        val activationPoints = pointPairs.map{it.first.geoPoint}.toMutableList()

        // bounds around the user location
        val testGeoBounds =
            BoundingBox.fromGeoPoints(listOf(userPosition), BoundingBox.Companion.EdgeOffset.Degrees())

        val staticGeoBounds = BoundingBox.fromGeoPoints(activationPoints)

        if (debugEnabled) {
            drawBoundingBox(staticGeoBounds, CartoColors.red)
            drawBoundingBox(testGeoBounds, CartoColors.green)
        }

        // Throws if the map has no base projection.
        val proj = mapView.options.baseProjection!!
        val mapboxGuideBounds = toMapBounds(testGeoBounds, proj)
        val mapboxStaticBounds = toMapBounds(staticGeoBounds, proj)

        // Both boxes are compared as projected bounds, south-west to north-east.
        return mapboxGuideBounds.intersects(mapboxStaticBounds)
    }

    /**
     * Runs until one attempt succeeds. BROWSE and PREVIEW need activation points to be present,
     * and DRIVE needs a location fix, so both showActivationPoints and setLocation call it.
     */
    fun applyInitialBounds() {
        if (!initialBoundsSet) {

            when (tourMode) {
                TourMode.BROWSE,
                TourMode.PREVIEW -> {
                    // No points yet leaves the flag false, so a later call can still fit the
                    // bounds.
                    if(pointPairs.isNotEmpty()) {
                        val bounds = BoundingBox.fromGeoPoints(pointPairs.map { it.first.geoPoint })
                        val proj = mapView.options.baseProjection
                        //0 duration ensures the entire tour is visible
                        mapView.post (FitBoundsTask(bounds, proj, this@CartoMapView, 0f))

                        // The red outline shows exactly the box the camera was asked to fit.
                        if (debugEnabled) {
                            drawBoundingBox(bounds, CartoColors.red)
                        }
                        initialBoundsSet = true
                    }
                }
                // Any fix counts here, whether or not activation points exist yet.
                TourMode.DRIVE -> {
                    userLocation?.let {
                        setInitialBoundingBoxFromUserLocationAndDefaultZoomLevel(true)
                        // The map's zoom is read before the posted centering runs. If it is above
                        // zoomLevel, the map zooms out to zoomLevel around startPoint without
                        // animation.
                        if (mapView.zoom > zoomLevel) setZoomLevel(zoomLevel, startPoint, 0f)
                        initialBoundsSet = true
                    }
                }
                // NAVIGATE sets no initial bounds.
                else -> {}
            }
        }
    }

    private fun setBoundingBoxFromUserLocationAndStartPoints(centerTourBounds: Boolean) {

        if (pointPairs.isEmpty()) return
        val guideUserLocation = userLocation ?: return

        val proj = mapView.options.baseProjection

        val startPoints =
            pointPairs.filter { it.first.type == PointType.StartPoint }.map { it.first.geoPoint }
        val closestSource =
            startPoints.minByOrNull { it.distanceTo(guideUserLocation) } ?: return

        val centeredTourGeoBounds = mutableListOf(guideUserLocation, closestSource)

        if (centerTourBounds) {
            // Mirror the closest start point around the user location
            val newLat = guideUserLocation.lat - closestSource.lat + guideUserLocation.lat
            val newLng = guideUserLocation.lng - closestSource.lng + guideUserLocation.lng

            centeredTourGeoBounds.add(GeoPoint(newLat, newLng))
        }

        val newWarningGeoBounds = BoundingBox.fromGeoPoints(centeredTourGeoBounds)

        if (debugEnabled) {
            drawBoundingBox(newWarningGeoBounds, CartoColors.blue)
        }

        mapView.post(FitBoundsTask(newWarningGeoBounds, proj!!, this@CartoMapView, 0.3f))

        if (isUserWithinTourBounds() == false) {
            interactionListener.onNotNearTour(R.string.tour_preview_not_near, R.string.tour_preview_not_near_info)
        } else {
            interactionListener.onNearTour()
        }
        initialBoundsSet = true
    }

    /**
     * Reports to the listener whether the user is near the tour, then resets rotation and tilt.
     * When prepareForDrive is true, it also zooms and centres around the user through a posted
     * task.
     */
    private fun setInitialBoundingBoxFromUserLocationAndDefaultZoomLevel(prepareForDrive: Boolean) {
        val guideUserLocation = userLocation ?: return

        // Only an explicit false counts as "not near". With no points yet, the check returns null
        // and onNearTour is reported.
        if (isUserWithinTourBounds() == false) {
            interactionListener.onNotNearTour(R.string.tour_preview_not_near, R.string.tour_preview_not_near_info)
        } else {
            interactionListener.onNearTour()
        }

        // Center the map on the user's location
        mapView.post {
            if (prepareForDrive) setCenterWithOffsetForCurrentZoom(guideUserLocation)
            mapView.setRotation(.0f, 0.3f)
            mapView.setTilt(0f, 0.3f)
        }

        // Also set by applyInitialBounds after this returns, so either assignment alone stops the
        // next attempt.
        initialBoundsSet = true
    }

    /**
     * Outlines a box as a closed five-point line in lineSource. These debug lines add up, because
     * nothing here clears that source.
     */
    fun drawBoundingBox(bounds: BoundingBox, color: Color) {

        val proj = mapView.options.baseProjection ?: return

        val lineStyleBuilder = LineStyleBuilder().apply {
            this.color = color
            lineJoinType = LineJoinType.LINE_JOIN_TYPE_ROUND
            width = 4.toFloat()
        }


        // Convert the bounds to MapPos
        val polygonPositions = MapPosVector().apply {
            // fromWgs84 takes x as longitude and y as latitude, the reverse of the lat/long order
            // used by fromLatLong elsewhere.
            val northWest = proj.fromWgs84(MapPos(bounds.lngWest, bounds.latNorth))
            this.add(northWest)
            this.add(proj.fromWgs84(MapPos(bounds.lngEast, bounds.latNorth)))
            this.add(proj.fromWgs84(MapPos(bounds.lngEast, bounds.latSouth)))
            this.add(proj.fromWgs84(MapPos(bounds.lngWest, bounds.latSouth)))
            this.add(northWest)  // Closing the outline
        }

        lineSource.add(Line(polygonPositions, lineStyleBuilder.buildStyle()))
    }

    //endregion

    //region marker management

    fun showActivationPoints(activationPoints: List<ActivationPoint>) {
        // Reading the lazy listener here creates it on the first call, which captures
        // interactionListener at that time.
        editableLayer.vectorElementEventListener = onActivationPointClicked

        // Only the point, flag and label sources are cleared. The user point, the accuracy circle
        // and highlights are kept.
        areaSource.clear()
        startMarkerSource.clear()
        labelSource.clear()

        pointPairs.clear()
        startPointPairs.clear()

        // An empty list leaves the map cleared, with no zoom change and no bounds attempt.
        if (activationPoints.isNotEmpty()) {
            val (startPoints, normalPoints) = activationPoints.partition { it.type == PointType.StartPoint }
            // Non-start points come first, so they take indices 0..n-1 and start points follow.
            // For example, 3 normal points and 1 start point get indices 0, 1, 2 and 3.
            val orderedActivationPoints = normalPoints + startPoints
            //the first start point is used to center the map
            startPoint = startPoints.firstOrNull()?.geoPoint
            // Without a start point, startPoint becomes null and the zoom runs without a focus
            // point. Zero duration makes the change immediate.
            setZoomLevel(zoomLevel, startPoint, 0f)
            val projection = cartoMapView.options.baseProjection
            orderedActivationPoints.forEachIndexed { index, ap ->
                val id = ap.id
                val cachedBitmap = bitmapCache[id]
                val markerStyleOption = ap.label
                val pointType = ap.type

                val bitmap = cachedBitmap
                    ?: run {
                        // The icon depends on type, mode and whether the point has a label. Start
                        // points always use the flag; PREVIEW uses one style for all colours; the
                        // other modes pick by colour, with Black drawn as Yellow.
                        val vectorDrawableId =
                            if (pointType == PointType.StartPoint) {
                                R.drawable.start_point_only
                            } else if (tourMode == TourMode.PREVIEW) {
                                if (markerStyleOption != null) R.drawable.ap_preview_highlight else R.drawable.ap_preview_highlight_unnumbered
                            } else {
                                when (pointType) {
                                    PointType.Red -> if (markerStyleOption != null) R.drawable.ap_red_numbered else R.drawable.ap_red_unnumbered
                                    PointType.Green -> if (markerStyleOption != null) R.drawable.ap_green_numbered else R.drawable.ap_green_unnumbered
                                    PointType.Blue -> if (markerStyleOption != null) R.drawable.ap_blue_numbered else R.drawable.ap_blue_unnumbered
                                    PointType.Black, PointType.Yellow -> if (markerStyleOption != null) R.drawable.ap_yellow_numbered else R.drawable.ap_yellow_unnumbered
                                    PointType.StartPoint -> R.drawable.start_point_only
                                }
                            }

                        // Non-start icons are rotated by the point's heading around the bitmap
                        // centre before they are cached.
                        val rotation = if (pointType == PointType.StartPoint) 0f else ap.heading.toFloat()
                        // The !! throws if the resource cannot be built as a vector drawable.
                        val drawable = VectorDrawableCompat.create(resources, vectorDrawableId, null)!!
                        val rotatedBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(rotatedBitmap)
                        canvas.rotate(rotation, canvas.width / 2f, canvas.height / 2f)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        BitmapDrawable(resources, rotatedBitmap).bitmap
                    }

                if (bitmap == null) {
                    SteamcLog.error("Failed to get activation point Bitmap")
                    // A skipped point leaves its index unused and gets no circle or label.
                    return@forEachIndexed // Return if bitmap was not created
                } else {
                    bitmapCache[ap.id] = bitmap
                }

                // latitude and longitude come from the point itself; geoPoint is used only for
                // bounds and distances.
                val position = projection.fromLatLong(ap.latitude, ap.longitude)

                // side note: label will not ever be null for custom tours
                when(pointType) {
                    PointType.StartPoint ->{

                        val marker = MarkerStyleBuilder().run {
                            this.bitmap = BitmapUtils.createBitmapFromAndroidBitmap(bitmap)
                            // Start flags keep this fixed size and are lifted by half of it (-30),
                            // so the flag sits above its position.
                            size = 60f
                            verticalOffset = -30f
                            Marker(position, buildStyle())
                        }.apply { setMetaDataElement(ONCLICK_INDEX, Variant("$index")) }


                        // Start flags share startMarkerSource with the activation points, so both
                        // are clickable through editableLayer.
                        startMarkerSource.add(marker)
                        startPointPairs.add(ap to marker)
                    }
                    else -> {
                        val point = PointStyleBuilder().run {
                            this.bitmap = BitmapUtils.createBitmapFromAndroidBitmap(bitmap)
                            // Sized for the current zoom; later zoom changes resize it through
                            // updatePointMarkerSizes.
                            this.size = apMarkerSizeForCurrentZoomLevel
                            Point(position, buildStyle())
                        }.apply { setMetaDataElement(ONCLICK_INDEX, Variant("$index")) }


                        startMarkerSource.add(point)

                        //pairing the object with both the marker and the original model
                        pointPairs.add(ap to point)
                        if (markerStyleOption != null) {
                            val style = TextStyleBuilder().apply {
                                color = when (pointType) { // text ided by activation type
                                    PointType.Black, PointType.Yellow, PointType.Green -> CartoColors.mediumGray
                                    else -> CartoColors.paleGray
                                }
                                setScaleWithDPI(false)
                                // An anchor of (0, 0) places the label text at the point's own
                                // position.
                                anchorPointX = 0f
                                anchorPointY = 0f
                                fontSize = 14f
                                fontName = "poppins_bold"
                                strokeWidth = 0f
                            }.buildStyle()
                            val label = Text(position, style, markerStyleOption)

                            labelSource.add(label)
                        }
                        // Number of sides of the polygon approximating the activation circle
                        val sides = min(30, 100)
                        val polygonPositions =
                            MapPosVector().apply {
                                // Angle between two neighbouring polygon points
                                val theta = Math.toRadians(360.0 / sides)

                                // Generate the positions for each point of the polygon
                                for (i in 0 until sides) {
                                    val angle = i * theta

                                    // Calculate the x and y coordinates based on the angle and the radius
                                    val x = position.x + ap.radius*cos(angle)
                                    val y = position.y + ap.radius*sin(angle)

                                    // Create a new MapPos object with the calculated x and y coordinates
                                    val point = MapPos(x, y)
                                    add(point)
                                }
                            }

                        // Create a new PolygonStyleBuilder
                        val polygonStyleBuilder = PolygonStyleBuilder().apply {
                            color = when (pointType) { // polygon ided by activation type
                                PointType.Black, PointType.Yellow -> CartoColors.yellow
                                PointType.Green -> CartoColors.lightGreen
                                PointType.StartPoint -> CartoColors.slateGray
                                PointType.Red -> CartoColors.coral
                                PointType.Blue -> CartoColors.cyan
                            }
                        }

                        // Initialize the polygon style with the builder
                        val polygonStyle = polygonStyleBuilder.buildStyle()

                        // Create a new Polygon with the calculated positions
                        val polygonGeometry = PolygonGeometry(polygonPositions)
                        // The polygon is created without any metadata, so circles carry no
                        // ONCLICK_INDEX.
                        val polygon = Polygon(polygonGeometry, polygonStyle)

                        // Add the new polygon to the source
                        areaSource.add(polygon)
                    }
                }
            }

            // This runs after the lists are filled, so BROWSE and PREVIEW fit the bounds to the
            // points just drawn.
            applyInitialBounds()

            println("Count of Start Points: ${startPointPairs.size}")
            println("Count of Non Start Points: ${pointPairs.size}")
        }
    }

    /**
     * Only highlights that have a location, including flattened children, are drawn. Each one
     * becomes a pin in the clustered marker source and a title in the clustered label source,
     * linked through highlightTriples.
     */
    fun showHighlights(highlights: List<TourHighlightModel>) {
        val filteredHighlights = highlights.flattenChildren().filter { it.location != null }

        highlightClusterLayer.vectorElementEventListener = onHighlightClicked

        // Only the pin source and the triples are cleared here.
        highlightMarkerSource.clear()
        highlightTriples.clear()

        // DRIVE uses the plain pin; the other modes use the white pin, which deselectHighlight
        // restores later.
        val highlightIcon = AppCompatResources.getDrawable(context,
            if (tourMode == TourMode.DRIVE)
                R.drawable.tour_guide_location_pin
            else R.drawable.tour_guide_location_pin_white
        )
        val iconBitmap = highlightIcon?.toBitmap()

        val projection = cartoMapView.options.baseProjection

        // A highlight whose latitude or longitude is null is skipped and adds no triple.
        filteredHighlights.forEachIndexed { index, highlight ->
            val position = projection!!.fromLatLong(
                highlight.location?.latitude ?: return@forEachIndexed,
                highlight.location?.longitude ?: return@forEachIndexed
            )

            val style = createTextStyle(
                context.resources,
                if (tourMode == TourMode.DRIVE)
                    CartoColors.silverGray
                else
                    CartoColors.black
            )

            val label = Text(position, style, highlight.title)

            // Same fixed size and upward offset as the start flags, so the pin's tip rests on the
            // location.
            val marker = MarkerStyleBuilder().run {
                bitmap = BitmapUtils.createBitmapFromAndroidBitmap(iconBitmap)
                size = 60f
                verticalOffset = -30f
                Marker(position, buildStyle())
            }.apply { setMetaDataElement(ONCLICK_INDEX, Variant("$index")) }

            highlightMarkerSource.add(marker)
            highlightLabelSource.add(label)
            highlightTriples.add(Triple(highlight, marker, label))
        }
    }

    /**
     * Does nothing in DRIVE mode. Matching uses equality, and the first match wins. If no triple
     * matches, the current selection stays as it is.
     */
    fun selectHighlight(highlight: TourHighlightModel) {
        if (tourMode == TourMode.DRIVE) {
            return
        }
        val selectedEntry = highlightTriples.firstOrNull {
            it.first == highlight
        }

        if (selectedEntry != null) {
            // The previous selection is cleared first, so at most one highlight shows the selected
            // pin and orange title.
            deselectHighlight()

            val (_, marker, label) = selectedEntry

            setMarkerIcon(marker as Marker, R.drawable.tour_guide_location_pin_selected)

            label.style = createTextStyle(context.resources, CartoColors.orange)

            selectedHighlight = highlight
        }
    }

    /**
     * Restores the white pin and black title of the selected highlight. If that highlight is no
     * longer in highlightTriples, selectedHighlight stays set.
     */
    fun deselectHighlight() {
        if (selectedHighlight == null) {
            return
        }

        val selectedEntry = highlightTriples.firstOrNull {
            it.first == selectedHighlight
        }

        if (selectedEntry != null) {
            val (_, marker, label) = selectedEntry

            setMarkerIcon(marker as Marker, R.drawable.tour_guide_location_pin_white)

            label.style = createTextStyle(context.resources, CartoColors.black)

            selectedHighlight = null
        }
    }

    //endregion

    companion object {
        const val DEFAULT_DRIVE_ZOOM_LEVEL = 13
        /**
         * Metadata key holding each clickable element's index as a string; the click listeners
         * compare against that string form.
         */
        const val ONCLICK_INDEX = "ONCLICK_INDEX"

        /**
         * Builds map bounds from a box by projecting its south-west and north-east corners;
         * fromLatLong takes latitude first.
         */
        fun toMapBounds(boundingBox: BoundingBox, projection: Projection): MapBounds {

            val sw = projection.fromLatLong(boundingBox.latSouth, boundingBox.lngWest)
            val ne = projection.fromLatLong(boundingBox.latNorth, boundingBox.lngEast)

            return MapBounds(sw, ne)
        }
    }
}
