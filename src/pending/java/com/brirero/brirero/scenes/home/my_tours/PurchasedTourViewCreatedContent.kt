package com.brirero.brirero.scenes.home.my_tours

import android.view.View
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

        // Collecting the state means the screen switches between the placeholder and the plan list
        // whenever the restrictions change.
        if (fragment.getCarRepository().getUxActiveRestrictions().collectAsState().value == CarUxRestrictionType.restricted) {

            val startPadding = dimensionResource(R.dimen.margin_huge)
            val topPadding = 70.dp
            val endPadding = dimensionResource(R.dimen.margin_huge)

            // While driving restrictions apply, a placeholder message is shown instead of the plan
            // items.
            DrivingMode(Modifier.padding(start=startPadding, top=topPadding, end=endPadding), stringResource(R.string.driving_mode_destination_list_text))

        } else {

            val tour = fragment.getTour()

            // These callbacks are remembered per fragment, so the plan items keep stable handlers
            // when the view recomposes.
            val openStops = remember(fragment) { {view: View -> fragment.openStops(view)} }
            val openMap = remember(fragment) { {view: View -> fragment.openMap(view)} }
            val openCarMode = remember(fragment) { {view: View -> fragment.openCarMode(view)} }

            PlanYourTrip(TourPlanData.createPlanItems(tour, openStops, openMap, openCarMode), fragment.getCarRepository().isCar())
        }
    }
}
