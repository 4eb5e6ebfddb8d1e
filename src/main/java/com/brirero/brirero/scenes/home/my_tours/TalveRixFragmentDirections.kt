/*
 * Builds the one NavDirections action from the TalveRix screen to SelveNo, passing on the tour,
 * the type and a distance that is 0 when omitted.
 */
package com.brirero.brirero.scenes.home.my_tours

import androidx.navigation.NavDirections
import app.talverix.ToSelveNoDirections
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.pre_tour.SelveNoType

class TalveRixFragmentDirections private constructor() {
  
  companion object {
    fun toSelveNo(
      tour: TourModel,
      type: SelveNoType,
      distanceInMeters: Int = 0
    ): NavDirections = ToSelveNoDirections(tour, type, distanceInMeters)
  }
}
