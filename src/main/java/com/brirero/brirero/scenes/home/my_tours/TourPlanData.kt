/*
 * Builds the list of tour-plan actions to show for a tour, keeping only those for which the tour
 * has content. Each candidate pairs its TourPlan key with display data and a click handler, and
 * the key selects the content check.
 */
package com.brirero.brirero.scenes.home.my_tours

import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.TourPlan

/**
 * title and image are resource ids. onclick receives the TourPlan, so one handler can serve
 * several entries.
 */
data class TourPlanData(
    val title: Int,
    val image: Int,
    val tourPlan: TourPlan,
    val onclick: (TourPlan) -> Unit
) {
    companion object {
        /**
         * Items keep the fixed order Highlights, Start, Tips, PlanTrip. Start and Tips share
         * openDetails and are told apart only by the TourPlan passed to it.
         */
        fun createPlanItems(
            tour: TourModel,
            openPlanList: (TourPlan) -> Unit,
            openDetails: (TourPlan) -> Unit,
            openHighlights: (TourPlan) -> Unit,
        ): ArrayList<TourPlanData> {
            var items = ArrayList<TourPlanData>()
            listOf(
                TourPlan.Highlights to TourPlanData(
                    title = R.string.ActionSheet_Highlights,
                    image = R.drawable.ic_highlights,
                    tourPlan = TourPlan.Highlights,
                    onclick = openHighlights
                ),
                TourPlan.Start to TourPlanData(
                    title = R.string.ActionSheet_Get_Started,
                    image = R.drawable.ic_get_started,
                    tourPlan = TourPlan.Start,
                    onclick = openDetails
                ),
                TourPlan.Tips to TourPlanData(
                    title = R.string.ActionSheet_Tips,
                    image = R.drawable.ic_tips,
                    tourPlan = TourPlan.Tips,
                    onclick = openDetails
                ),
                TourPlan.PlanTrip to TourPlanData(
                    title = R.string.ActionSheet_Plan_Trip,
                    image = R.drawable.ic_plan_trip,
                    tourPlan = TourPlan.PlanTrip,
                    onclick = openPlanList
                ),
            ).forEach {
                // Example: empty highlights and a null topTips, with whereToStart and tourPlans
                // non-empty, yield Start and PlanTrip only.
                val condition = when (it.first) {
                    TourPlan.Highlights -> tour.planTrip.highlights.isNotEmpty()
                    TourPlan.Start -> tour.planTrip.whereToStart.isNotEmpty()
                    // Tips needs text that is neither null nor whitespace only; the other entries
                    // just need a non-empty collection.
                    TourPlan.Tips -> !tour.planTrip.topTips.isNullOrBlank()
                    TourPlan.PlanTrip -> tour.planTrip.tourPlans.isNotEmpty()
                }
                if (condition) {
                    items.add(it.second)
                }
            }
            return items
        }
    }
}
