/*
 * Callbacks a map screen implements to learn of taps on activation points or highlights and
 * whether the user is near a tour; the not-near case passes string resource ids for a title and
 * message.
 */
package com.brirero.brirero.utilities.map.carto

import androidx.annotation.StringRes
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.brirero.brirero.models.tour_data.ActivationPoint

interface CartoMapListener {
    fun onActivationPointTapped(activationPoint: ActivationPoint)
    fun onHighlightTapped(highlight: TourHighlightModel)
    fun onNotNearTour(@StringRes titleResId: Int, @StringRes messageResId: Int)
    fun onNearTour()
}
