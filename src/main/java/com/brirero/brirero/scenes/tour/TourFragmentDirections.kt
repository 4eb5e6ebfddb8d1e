/*
 * Builds the navigation directions the tour screen can follow: one carrying the tour, a
 * SelveNoType and a distance, and one plain action to the location tracking destination.
 */
package com.brirero.brirero.scenes.tour

import app.tour.ToSelveNoDirections

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brirero.brirero.R

import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.pre_tour.SelveNoType

class TourFragmentDirections {
  companion object {
    /**
     * distanceInMeters defaults to 0 when the caller has no distance to pass.
     */
    fun toSelveNo(tour: TourModel, type: SelveNoType, distanceInMeters: Int = 0): NavDirections {
      return ToSelveNoDirections(tour, type, distanceInMeters)
    }

    /** The background location disclosure, after the location notification asks for it. */
    fun locationTrackingV2(): NavDirections = ActionOnlyNavDirections(R.id.locationTrackingV2)
  }
}
