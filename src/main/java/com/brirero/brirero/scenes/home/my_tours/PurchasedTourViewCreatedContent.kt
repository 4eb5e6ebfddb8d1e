/*
 * Picks what to show for a purchased tour's plan list, depending on whether car driving
 * restrictions are active. It reads the fragment's car restriction flow as Compose state, so the
 * content recomposes whenever that flow emits. While the state is restricted, only a padded
 * driving-mode message is shown. Otherwise the tour's plan items are built and rendered, with
 * callbacks that lead back into the fragment's navigation methods.
 */
package com.brirero.brirero.scenes.home.my_tours

import android.view.View
import com.brirero.brirero.models.catalog.v2.TourPlan
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.DrivingMode
import com.brirero.brirero.utilities.car.CarUxRestrictionType

/*
 * Content for PurchasedTourFragment onViewCreated, where
 * plan items are listed for a tour.
 */
class PurchasedTourViewCreatedContent(private val fragment: PurchasedTourFragment): @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // Only the exact value restricted switches to the driving-mode message; every other
        // restriction value falls through to the full plan list.
        if (fragment.carRepository.uxActiveRestrictions.collectAsState().value == CarUxRestrictionType.restricted) {

            val startPadding = dimensionResource(R.dimen.margin_huge)
            // The top inset is a fixed dp value, while both side insets come from the shared
            // margin dimension.
            val topPadding = 70.dp
            val endPadding = dimensionResource(R.dimen.margin_huge)

            DrivingMode(Modifier.padding(start=startPadding, top=topPadding, end=endPadding), stringResource(R.string.driving_mode_destination_list_text))

        } else {

            val tour = fragment.tour

            // Keying remember on the fragment keeps the same lambda instances across
            // recompositions, so the callbacks only change if a different fragment instance is
            // passed in.
            val openPlanList = remember(fragment) { { plan: TourPlan -> fragment.openPrePurchaseList(plan) } }
            val openDetails = remember(fragment) { { plan: TourPlan -> fragment.openDetails(plan) } }
            val openHighlights = remember(fragment) { { plan: TourPlan -> fragment.openHighlights(plan) } }

            // The car flag is passed separately from the plan items.
            PlanYourTrip(TourPlanData.createPlanItems(tour, openPlanList, openDetails, openHighlights), fragment.carRepository.isCar())
        }
    }
}
