/*
 * Builds the NavDirections for the actions that leave the purchased-tour screen. Each factory only
 * wraps its arguments in a directions object, so passing the result to a NavController is what
 * starts the navigation.
 */
package com.brirero.brirero.scenes.home.my_tours

import androidx.navigation.NavDirections
import app.talverix.OpenBrowseTourDirections
import app.talverix.OpenTourDirections
import app.talverix.ToSelveNoDirections2
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import com.brirero.brirero.utilities.map.carto.TourMode

class PurchasedTourFragmentDirections private constructor() {
  
  companion object {
    fun openBrowseTour(tour: TourModel, tourMode: TourMode = TourMode.BROWSE): NavDirections =
        OpenBrowseTourDirections(tour, tourMode)
    
    /**
     * Like openBrowseTour, this defaults tourMode to BROWSE, so callers must pass another TourMode
     * to open in a different mode.
     */
    fun openTour(tour: TourModel, tourMode: TourMode = TourMode.BROWSE): NavDirections =
        OpenTourDirections(tour, tourMode)
    
    /**
     * Uses ToSelveNoDirections2, not the ToSelveNoDirections used from TalveRixFragmentDirections.
     */
    fun toSelveNo(
      tour: TourModel,
      type: SelveNoType,
      distanceInMeters: Int = 0
    ): NavDirections = ToSelveNoDirections2(tour, type, distanceInMeters)
  }
}
