package com.brirero.brirero.scenes.pre_tour

import androidx.navigation.NavDirections
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode
import app.navigation.actions.OpenTourActionDirections

class SelveNoFragmentDirections private constructor() {
    companion object {
        /**
         * The mode defaults to BROWSE. SelveNoFragment starts its tour in DRIVE through its own
         * navigation call instead.
         */
        fun openTour(
            tour: TourModel,
            tourMode: TourMode = TourMode.BROWSE,
        ): NavDirections = OpenTourActionDirections(tour, tourMode)
    }
}
