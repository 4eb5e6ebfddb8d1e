/*
 * Lists four tour plan sections as parcelable singletons, each mapped by when blocks to a title
 * string, a plural resource and a text suffix.
 */
package com.brirero.brirero.models.catalog.v2

import android.os.Parcelable
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.brirero.brirero.R
import kotlinx.parcelize.Parcelize

sealed class TourPlan : Parcelable {
    @get:StringRes
    val titleRes : Int get() = when(this) {
        Start -> R.string.title_initial
        Highlights -> R.string.highlights
        Tips -> R.string.title_tips
        PlanTrip -> com.brirero.brirero.R.string.title_serialized
    }

    // Start and Tips share the same plural resource.
    @get:PluralsRes
    val pluralRes : Int get() = when(this) {
        Highlights -> R.plurals.highlights_count
        PlanTrip -> R.plurals.tour_serialized
        else -> R.plurals.tour_tips_count
    }

    /**
     * Adding a subclass breaks compilation of titleRes and suffix until a branch is added, while
     * pluralRes silently takes its else branch.
     */
    val suffix : String get() = when(this) {
        Start -> "start"
        Highlights -> "highlights"
        Tips -> "tips"
        PlanTrip -> "suggested"
    }

    @Parcelize
    object Start : TourPlan()
    @Parcelize
    object Highlights : TourPlan()
    @Parcelize
    object Tips : TourPlan()
    @Parcelize
    object PlanTrip : TourPlan()
}
