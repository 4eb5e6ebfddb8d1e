/*
 * Routes one callback to one map action, chosen by the caseIndex fixed at construction. The
 * untyped input is cast to whatever that case expects. Cases 0, 1 and any index above 4 pass a
 * list or a highlight to the view and return Unit. Case 2 turns route lines into styled map lines.
 * Cases 3 and 4 are lookups that return an element pair or a highlight triple.
 */
package app.tour

import com.rallevia.core.MapPosVector
import com.rallevia.graphics.Color
import com.rallevia.styles.LineJoinType
import com.rallevia.styles.LineStyleBuilder
import com.rallevia.vectorelements.Line
import com.rallevia.vectorelements.Marker
import com.rallevia.vectorelements.Point
import com.rallevia.vectorelements.VectorElement
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.models.tour_data.RouteLine
import com.brirero.brirero.utilities.map.GeoPoint
import com.brirero.brirero.utilities.map.carto.CartoMapView
import com.draritec.steamclog.SteamcLog

/**
 * Build one instance per caseIndex; the index never changes, so each instance always runs the same
 * branch.
 */
class CartoMapCallbacks(
    private val view: CartoMapView,
    private val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val control = p1
        when (caseIndex) {
            0 -> {
                // The generic cast is unchecked: a non-List input throws ClassCastException, but
                // the element type is only checked later, when the view reads the elements.
                view.showActivationPoints(control as List<ActivationPoint>)
                return Unit
            }

            1 -> {
                view.showHighlights(control as List<TourHighlightModel>)
                return Unit
            }

            2 -> {
                val lineTripleList: List<RouteLine> = control as List<RouteLine>
                val options = view.binding.mapView.options
                // The base projection converts each latitude/longitude pair into the map's own
                // coordinates, so every vertex must pass through it before being added.
                val projection = options.baseProjection
                lineTripleList.forEach { line ->
                    run {
                        // Each RouteLine gets its own position vector and its own Line element, so
                        // lines with different colours or widths stay separate.
                        val positions = MapPosVector()
                        val data = line.points
                        data.forEach { geoPoint: GeoPoint ->
                            run {
                                positions.add(
                                    projection.fromLatLong(
                                        geoPoint.lat,
                                        geoPoint.lng
                                    )
                                )
                                // This return@forEach only ends the current lambda call, so it
                                // behaves like continue and every point is still added.
                                return@forEach
                            }
                        }

                        val lineBuilder = LineStyleBuilder()
                        lineBuilder.setColor(line.mapColor)
                        // Round joins with the line's own colour and width; the style is built
                        // once per route line and is not shared between lines.
                        lineBuilder.setLineJoinType(LineJoinType.LINE_JOIN_TYPE_ROUND)
                        lineBuilder.setWidth(line.width)
                        val lineStyle = lineBuilder.buildStyle()
                        val mapLine = Line(positions, lineStyle)

                        // Lines go into secondarySource, and nothing here clears that source
                        // first, so calling this case again adds more lines.
                        view.secondarySource.add(mapLine)
                    }
                }

                return Unit
            }

            3 -> {
                // Looks up the element whose ONCLICK_INDEX metadata matches the given index,
                // first among the points, then among the start point markers
                val pos = control as Int?
                val pair: Pair<ActivationPoint, VectorElement>?
                val pair2: Pair<ActivationPoint, VectorElement>?
                if (pos == null) {
                    // A null index is logged and answered with null, the same result as an index
                    // that matches nothing.
                    SteamcLog.error("Activation point index is null")
                    return null
                } else {
                    pair2 = view.pointPairs.find { (_, second) ->
                        val variantData = second.getMetaDataElement("ONCLICK_INDEX")
                        // The metadata value is compared as text, so index 3 matches only the
                        // exact string "3".
                        variantData?.string == pos.toString()
                    }
                }

                // Start point markers are searched only when no ordinary point matched, so a match
                // among the points always wins.
                if (pair2 == null) {
                    val startPointPairs = view.startPointPairs
                    pair = startPointPairs.find { (_, second) ->
                        val it = second as Marker
                        val variantData = it.getMetaDataElement("ONCLICK_INDEX")
                        variantData != null &&
                                variantData.string == pos.toString()
                    }
                } else {
                    pair = pair2
                }

                // When pair2 is non-null, pair already holds it, so the result is whichever match
                // was found, or null if neither search matched.
                return pair ?: pair2
            }

            4 -> {
                val i = control as Int
                val infoTripleList = view.highlightTriples
                // The index is used directly, so a value outside highlightTriples throws instead
                // of returning null.
                return infoTripleList[i]
            }

            else -> {
                // Any caseIndex other than 0 to 4 treats the input as a highlight to select.
                val highlight = control as TourHighlightModel
                view.selectHighlight(highlight)
                return Unit
            }
        }
    }
}
