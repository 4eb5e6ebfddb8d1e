package com.brirero.brirero.scenes.pre_tour

import android.content.Context
import android.content.Intent
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.tour.TourActivity
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.utilities.map.carto.TourMode

/**
 * Opens TourActivity for the tour in the given mode, with the extras TourActivityArgs reads.
 */
class TourActivityFeaturePass(private val tour: TourModel, private val tourMode: TourMode) {
    fun effect(context: Context) {
        context.startActivity(
            Intent(context, TourActivity::class.java).putExtras(TourActivityArgs(tour, tourMode).toBundle())
        )
    }
}
