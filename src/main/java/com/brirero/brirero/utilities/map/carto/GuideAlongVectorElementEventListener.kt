/*
 * Handles taps on highlight map elements: the ONCLICK_INDEX metadata is parsed as an integer, the
 * cached highlight is fetched, marked as selected, and then reported to the CartoMapListener.
 */
package com.brirero.brirero.utilities.map.carto

import com.rallevia.layers.VectorElementEventListener
import com.rallevia.ui.VectorElementClickInfo
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.draritec.steamclog.SteamcLog

class GuideAlongVectorElementEventListener(
    private val getCachedHighlight: (Int?) -> Triple<TourHighlightModel, *, *>,
    private val selectHighlight: (TourHighlightModel) -> Unit,
    private val interactionListener: CartoMapListener
) :
    VectorElementEventListener() {
    override fun onVectorElementClicked(clickInfo: VectorElementClickInfo?): Boolean {
        try {
            val highlightPointId =
                clickInfo?.vectorElement?.getMetaDataElement("ONCLICK_INDEX")?.getString()?.toInt()
            // The lookup returns a non-null Triple, so there is no not-found branch; if it or
            // toInt throws, the catch logs it and neither selection nor the listener callback
            // runs.
            val (highlight, _, _) = getCachedHighlight(highlightPointId)
            // Selection happens before the listener hears of the tap.
            selectHighlight(highlight)
            interactionListener.onHighlightTapped(highlight)
        } catch (e: Exception) {
            SteamcLog.error("Failed to look up highlight point in cache", e)
        }
        return super.onVectorElementClicked(clickInfo)
    }
}
