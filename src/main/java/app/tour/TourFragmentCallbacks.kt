/*
 * Handles three fragment callbacks, chosen by caseIndex. Case 0 turns a location fix into map
 * state: it stores the user location, shows or hides an accuracy polygon, creates or moves the
 * user marker, and may recentre the camera. Case 1 reacts to driving starting. Any other index
 * keeps the screen on or lets it turn off. The polygon and the user point live on the map view and
 * are created once, then reused on later fixes.
 */
package app.tour

import android.graphics.Bitmap
import android.location.Location
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.rallevia.core.MapPos
import com.rallevia.core.MapPosVector
import com.rallevia.core.MapPosVectorVector
import com.rallevia.geometry.PolygonGeometry
import com.rallevia.styles.LineStyleBuilder
import com.rallevia.styles.PointStyle
import com.rallevia.styles.PointStyleBuilder
import com.rallevia.styles.PolygonStyleBuilder
import com.rallevia.utils.BitmapUtils
import com.rallevia.vectorelements.Point
import com.rallevia.vectorelements.Polygon
import com.brirero.brirero.App
import com.brirero.brirero.R
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.models.tour_data.PointType
import com.brirero.brirero.scenes.tour.TourFragment
import com.brirero.brirero.utilities.map.GeoPoint
import com.brirero.brirero.utilities.map.carto.CartoColors
import com.brirero.brirero.utilities.map.carto.TourMode

class TourFragmentCallbacks(
    private val fragment: TourFragment,
    private val caseIndex: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val input = p1
        when (caseIndex) {
            0 -> {
                val control = input as Location

                with (fragment.mapView) {
                    val context = fragment.requireContext()
                    // The converted fix is stored as userLocation before any drawing happens.
                    val locationGeo = GeoPoint.fromLocation(control)
                    userLocation = locationGeo

                    val options = binding.mapView.options
                    val projection = options.baseProjection
                    // The projection is nullable here, so pos is null when the map has no base
                    // projection yet.
                    val pos = projection?.fromLatLong(locationGeo.lat, locationGeo.lng)

                    // Show an accuracy circle only when the fix is less precise than 10 m
                    if (control.hasAccuracy() && control.accuracy > 10) {
                        // The circle's radius is the fix's accuracy. For example, a fix accurate
                        // to 25 m gets a 25 m circle, while one accurate to 8 m gets no circle.
                        val polyPoints = locationGeo.buildCircleAround(control.accuracy)
                        val polyPositions = MapPosVector()
                        polyPoints.forEach { geoPoint: GeoPoint ->
                            run {
                                polyPositions.add(
                                    projection?.fromWgs84(
                                        MapPos(
                                            geoPoint.lng,
                                            geoPoint.lat
                                        )
                                    )
                                )
                                return@forEach
                            }
                        }
                        // The polygon is built once, on the first imprecise fix. Later fixes only
                        // replace its geometry, so overlaySource never holds more than one
                        // accuracy polygon.
                        val geom32 = areaPolygon
                        if (geom32 == null) {
                            val lineBuilder = LineStyleBuilder()
                            lineBuilder.setColor(CartoColors.lightBlue)
                            lineBuilder.setWidth(1.0f)
                            val lineStyle = lineBuilder.buildStyle()

                            val polyBuilder = PolygonStyleBuilder()
                            polyBuilder.setColor(CartoColors.translucentBlue)
                            polyBuilder.setLineStyle(lineStyle)
                            val polyStyle = polyBuilder.buildStyle()

                            val poly =
                                Polygon(
                                    polyPositions,
                                    MapPosVectorVector(),
                                    polyStyle
                                )
                            areaPolygon = poly
                            overlaySource.add(poly)
                        } else {
                            geom32.setGeometry(
                                PolygonGeometry(
                                    polyPositions
                                )
                            )
                        }

                        // Visibility is set again on every imprecise fix, so a polygon hidden by
                        // an earlier precise fix reappears.
                        areaPolygon?.setVisible(true)
                    } else {
                        // A precise fix, or one with no accuracy, hides the polygon but keeps it,
                        // so it can be reused.
                        areaPolygon?.setVisible(false)
                    }

                    // The marker is created lazily with the user_location drawable and added to
                    // alternateSource only once.
                    if (userPoint == null) {
                        val iconBitmap: Bitmap? = AppCompatResources.getDrawable(
                            context,
                            R.drawable.user_location
                        )
                            ?.toBitmap()
                        val pointStyle: PointStyle
                        val pointBuilder = PointStyleBuilder()
                        val bitmap = BitmapUtils.createBitmapFromAndroidBitmap(iconBitmap)
                        pointBuilder.setBitmap(bitmap)
                        pointStyle = pointBuilder.buildStyle()

                        userPoint = Point(pos, pointStyle)
                        alternateSource.add(userPoint)
                    }

                    // This runs on every fix, including right after the marker is created.
                    userPoint?.setPos(pos)

                    // applyInitialBounds is called on every location update, not just the first
                    // one.
                    applyInitialBounds()

                    // The camera follows the user only in drive mode while following is on.
                    // The move is posted to the map view's queue instead of running inline.
                    if (tourMode == TourMode.DRIVE && isFollowingUser.value) {
                        val binding = binding
                        val view = binding.mapView
                        // Posting delays the recentring until the map view runs its queued work.
                        view.post { setCenterWithOffsetForCurrentZoom(locationGeo) }
                    }
                }

                return Unit
            }

            1 -> {
                // A null or false input does nothing.
                if ((input as Boolean?) == true) {
                    Toast.makeText(
                        fragment.context,
                        R.string.driving_start_message,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    val viewModel = fragment.viewModel
                    viewModel.startUpdatingLocation()
                    // startDrivingTourId stores the tour id once the start-driving point has been handled,
                    // so later true values for the same tour skip it.
                    if (App.app.startDrivingTourId != viewModel.args.tour.id) {
                        // A stand-alone start point with zero coordinates. It exists only to play
                        // the start-driving audio through the usual activation point handling.
                        val ap = ActivationPoint(
                            "start-driving",
                            App.app.getString(R.string.driving_start_ap_title),
                            null,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            null,
                            PointType.StartPoint,
                            "audio/start-driving.mp3"
                        )
                        viewModel.handleActivationPoint(ap)
                        // The id is recorded only after the point is handled.
                        App.app.startDrivingTourId = viewModel.args.tour.id
                    }
                }
                return Unit
            }

            else -> {
                // A null input fails this cast to a non-null Boolean.
                val isButtonPressed = input as Boolean
                val window: android.view.Window?
                // 128 = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                if (isButtonPressed) {
                    window = fragment.activity?.window
                    // The activity, and so its window, may be null when the fragment is detached;
                    // the flag change is then skipped.
                    window?.addFlags(128)
                } else {
                    window = fragment.activity?.window
                    window?.clearFlags(128)
                }
                return Unit
            }
        }
    }
}
