package com.brirero.brirero.scenes.home.catalog.details

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.compose.screens.BundleDetailsDrivingModeLambda
import app.compose.screens.TourDetailsDrivingModeLambda
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.TourPlan
import com.brirero.brirero.scenes.home.catalog.expand.ExpandEntry
import com.brirero.brirero.scenes.home.my_tours.PlanYourTrip
import com.brirero.brirero.scenes.home.my_tours.TourPlanData
import com.brirero.brirero.utilities.extensions.baseStartEndPadding
import com.brirero.brirero.utilities.extensions.listChunkSize

/** Back arrow over the details header. */
@Composable
fun UpArrowButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back_content_description))
    }
}

/** The car has no system back button: the arrow pops the details screen. */
@Composable
fun CarBackButton() {
    val view = LocalView.current
    UpArrowButton { view.findNavController().popBackStack() }
}

/** The driving-mode notice as a dialog while car UX restrictions block purchases. */
@Composable
fun UxRestrictionDialogContent(show: Boolean, onDismiss: () -> Unit) {
    if (show) {
        Dialog(onDismissRequest = onDismiss) { BundleDetailsDrivingModeLambda() }
    }
}

/** Theme wrapper of the details dialogs. */
@Composable
fun Screen(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

/**
 * The dialogs of the tour details screen: the driving-mode notice while restrictedPrompt is set,
 * and the purchase-not-available dialog while pendingFlag is set.
 */
@Composable
fun TourDetailsDialogs(fragment: TourDetailsFragment) {
    if (fragment.restrictedPrompt.value) {
        Dialog(onDismissRequest = { fragment.restrictedPrompt.value = false }) { TourDetailsDrivingModeLambda() }
    }
    purchasesNotAvailableDialog(fragment.pendingFlag.value) { fragment.pendingFlag.value = false }
}

/** The plan tiles of a tour (TourPlanData.createPlanItems); a tap hands the plan to onPlanClicked. */
@Composable
fun PlanYourTripContent(tour: TourModel, onPlanClicked: (TourPlan) -> Unit) {
    PlanYourTrip(TourPlanData.createPlanItems(tour, onPlanClicked, onPlanClicked, onPlanClicked), isLarge = false)
}

/** The bundles that include the tour, in rows; a tap opens the bundle's details. */
@Composable
fun BundleListContent(bundles: List<BundleModel>, delegate: TourDetailsFragment) {
    val chunkSize = listChunkSize
    Column(modifier = Modifier.baseStartEndPadding) {
        bundles.chunked(chunkSize).forEach { row ->
            ExpandEntry(position = chunkSize, entries = row) { entry ->
                delegate.findNavController().navigate(R.id.bundle_details_fragment, BundleDetailsFragmentArgs(entry as BundleModel).toBundle())
            }
        }
    }
}
