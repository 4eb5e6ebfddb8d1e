/*
 * Picks one of four screens from live state, checking in a fixed priority order that the branches
 * below show. The repository and view-model LiveData and StateFlow sources are read as Compose
 * state, so any change recomposes the screen and re-runs the choice. Click handlers are
 * AlertClickListener or CatalogDialogHandler objects that take the fragment and a number, and each
 * is remembered per fragment.
 */
package catalog.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.CatalogFragment
import com.brirero.brirero.scenes.home.catalog.DrivingMode
import com.brirero.brirero.scenes.home.catalog.NoNetworkScreen
import com.brirero.brirero.scenes.home.catalog.RegionScreen
import com.brirero.brirero.scenes.home.my_tours.composable.UpgradeRequiredDialog
import com.brirero.brirero.scenes.pushNotifications.PushNotificationDialog
import com.brirero.brirero.utilities.car.CarUxRestrictionType

/**
 * In divingMode
 *      =====> showing a divingModeMessage
 * Tours need an upgrade
 *      =====> showing an upgrade dialog
 * Has an relevant catalog?
 *      =====> showing a region list with there tours
 * No catalog data, no network connection (offline)
 *      =====> NoNetworkScreen
 */
@Composable
fun CatalogScreenContent(fragment: CatalogFragment) {
    val model = fragment.catalogViewModel
    // All five sources are subscribed before branching, so each stays observed whichever screen is
    // currently shown.
    val downloadableToursState = model.tourUpdates.observeAsState()
    val networkState = fragment.catalogRepository.networkState.observeAsState()
    val uxRestrictions = fragment.carRepository.uxActiveRestrictions.collectAsState()
    val entitlementState = fragment.purchaseRepository.entitlementState.collectAsState()
    val ownedToursState = fragment.ownershipRepository.ownedToursState.collectAsState()

    // Any restriction other than noRestrictions wins over every other state, including loading and
    // a valid catalog.
    if (uxRestrictions.value != CarUxRestrictionType.noRestrictions) {
        DrivingMode(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_2x),
                top = 0.dp,
                end = dimensionResource(id = R.dimen.margin_2x),
                bottom = 0.dp
            ),
            featureString = stringResource(id = R.string.textDrivingMode)
        )
    } else if (model.talveRixViewModel.loading.value) {
        // Shown whenever talveRixViewModel.loading is true, ahead of the catalog, so a valid
        // catalog stays hidden until loading clears.
        UpgradeRequiredDialog(
            R.string.thank_you_for_supporting_gypsy_guide,
            R.string.your_upgrade_will_take_effect,
            remember(fragment) { AlertClickListener(fragment, 1) },
            remember(fragment) { AlertClickListener(fragment, 2) }
        )
    } else if (model.showCatalog.value || model.catalogRepository.catalog.value?.isValid() == true) {
        // Before tourUpdates first emits, downloadableTours falls back to an empty list. Listeners
        // are keyed on the fragment, so recomposition reuses them.
        RegionScreen(
            downloadableTours = downloadableToursState.value.orEmpty(),
            car = fragment.carRepository.isCar(),
            entitlementState = entitlementState.value,
            networkState = networkState.value,
            onRegionSelectItem = remember(fragment) { CatalogDialogHandler(fragment, 2) },
            onRegionListClickListener = remember(fragment) { AlertClickListener(fragment, 3) },
            onTalveRixClickListener = remember(fragment) { AlertClickListener(fragment, 4) },
        )

        // Visibility is read from fragment.dialogVisible, which the check below may switch on
        // during this same composition.
        PushNotificationDialog(
            showPNDialog = fragment.dialogVisible.value,
            onPositiveButtonClick = remember(fragment) { AlertClickListener(fragment, 5) },
            onNegativeButtonClick = remember(fragment) { AlertClickListener(fragment, 6) }
        )

        // Composition only ever sets dialogVisible to true here. Nothing in this function sets it
        // back to false.
        if (fragment.shouldShowPNDialog(ownedToursState.value)) {
            fragment.dialogVisible.value = true
        }
    } else
        NoNetworkScreen(remember(fragment) { AlertClickListener(fragment, 7) })
}
