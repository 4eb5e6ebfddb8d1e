/*
 * Gives the browse-instructions screen a typed openTour action, which wraps a tour and a TourMode
 * (BROWSE unless stated) in OpenTourDirections.
 */
package com.brirero.brirero.scenes.pre_tour

import androidx.navigation.NavDirections
import app.navigation.actions.OpenTourDirections
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode

class HowToBrowseTourFragmentDirections private constructor() {
    companion object {
        fun openTour(
            tour: TourModel,
            tourMode: TourMode = TourMode.BROWSE
        ): NavDirections = OpenTourDirections(tour, tourMode)
    }
}
