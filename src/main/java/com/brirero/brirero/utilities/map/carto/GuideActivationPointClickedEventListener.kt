/*
 * Handles taps on activation-point map elements: the element's ONCLICK_INDEX metadata is parsed as
 * an integer, looked up through getActivationPoint, and the point is passed to the
 * CartoMapListener. A null lookup result and any thrown exception are each logged instead.
 */
package com.brirero.brirero.utilities.map.carto

import com.rallevia.layers.VectorElementEventListener
import com.rallevia.ui.VectorElementClickInfo
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.draritec.steamclog.SteamcLog

class GuideActivationPointClickedEventListener(private val getActivationPoint: (Int?) -> Pair<ActivationPoint, *>?, private val interactionListener: CartoMapListener) :
    VectorElementEventListener() {
    override fun onVectorElementClicked(clickInfo: VectorElementClickInfo?): Boolean {
        try {
            // A missing element or metadata gives null, which is still passed to the lookup; a
            // non-numeric string makes toInt throw into the catch.
            val activationPointId =
                clickInfo?.vectorElement?.getMetaDataElement("ONCLICK_INDEX")?.getString()?.toInt()
            getActivationPoint(activationPointId)?.let {
                interactionListener.onActivationPointTapped(it.first)
            } ?: SteamcLog.error("Could not handle activation point click - point not found")
        } catch (e: Exception) {
            SteamcLog.error("Failed to lookup activation point in cache", e)
        }
        // The base class result is returned whether or not the tap was handled.
        return super.onVectorElementClicked(clickInfo)
    }
}
