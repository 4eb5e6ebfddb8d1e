package com.brirero.brirero.scenes.pre_tour.screens

import androidx.annotation.StringRes
import com.brirero.brirero.R

/**
 * The pages of the pre-tour wizard and the single pre-tour screens, each with its title and the
 * description of its image.
 */
enum class SelveNoScreen(@StringRes private val title: Int, @StringRes private val imageDescription: Int) {
    WhereToStart(R.string.pre_tour_where_to_start_title, R.string.pre_tour_where_to_start_image_description),
    SoundCheck(R.string.pre_tour_sound_check_title, R.string.pre_tour_sound_check_image_description),
    HowTourWorks(R.string.pre_tour_how_tour_works_title, R.string.pre_tour_gps_tracking_image_description),
    BatteryAndCharging(R.string.pre_tour_battery_title, R.string.pre_tour_battery_image_description),
    TourTooFar(R.string.pre_tour_tour_too_far_title, R.string.pre_tour_gps_tracking_image_description),
    BrowseTour(R.string.pre_tour_browse_tour_title, R.string.pre_tour_browse_tour_image_description);

    @StringRes
    fun titleId(): Int = title

    @StringRes
    fun imageDescriptionId(): Int = imageDescription
}
