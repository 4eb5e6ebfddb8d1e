/*
 * Holds a tour's trip-planning content (starting point, optional tips, highlights and plans),
 * serializable and parcelable, and passes its content root down to every highlight and plan.
 */
package com.brirero.brirero.models.catalog.v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class PlanTripModel(
    val whereToStart: String,
    val topTips: String?,
    val highlights: List<TourHighlightModel>,
    val tourPlans: List<TourPlanModel>,
    override var contentRoot: String?
) : ContentRootInjectable, Parcelable {

    override fun injectRoot(root: String?) {
        // Runs before the loops so the children receive contentRoot as it stands after this model
        // handles the root.
        super.injectRoot(root)
        highlights.forEach {
            it.injectRoot(contentRoot)
        }
        tourPlans.forEach {
            it.injectRoot(contentRoot)
        }
    }

    companion object {
        val Empty = PlanTripModel(
            whereToStart = "",
            topTips = null,
            highlights = listOf(),
            tourPlans = listOf(),
            contentRoot = null
        )
    }
}
