/*
 * Builds NavDirections for the two routes leaving the not-near screen; the class cannot be
 * instantiated and only exposes these factories.
 */
package com.brirero.brirero.scenes.pre_tour

import androidx.navigation.NavDirections
import app.navigation.actions.OpenTourModeDirections
import app.navigation.actions.ToBrowseTourDirections
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode

class NotNearTourFragmentDirections private constructor() {
  companion object {
    /**
     * Omitting tourMode opens the tour in BROWSE mode.
     */
    fun openTour(
      tour: TourModel,
      tourMode: TourMode = TourMode.BROWSE
    ): NavDirections = OpenTourModeDirections(tour, tourMode)

    /**
     * distanceInMeters defaults to 0 when not given.
     */
    fun toBrowseTour(
      tour: TourModel,
      type: SelveNoType,
      distanceInMeters: Int = 0
    ): NavDirections = ToBrowseTourDirections(tour, type, distanceInMeters)
  }
}
