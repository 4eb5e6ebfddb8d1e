/*
 * Chooses the Explore tab's content from three states: car UX restrictions in car mode, a valid
 * catalog, or neither. With a valid catalog it shows the regions, reading offline status and last
 * fetch time from the repository, and lays the notification prompt over them. Without one it shows
 * NoNetworkScreen, whose retry forces a catalog request. The prompt's local closed flag keeps it
 * hidden after allow or dismiss, even while the caller still passes dialogVisible as true.
 */
package com.brirero.brirero.scenes.home.catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.brirero.brirero.R
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.scenes.pushNotifications.PushNotificationDialog
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import com.brirero.brirero.utilities.car.CarInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import org.koin.androidx.compose.get

/**
 * The Explore tab (as catalog/ui/CatalogScreenContent lays it out): driving mode under car
 * restrictions, else the regions of the catalog, else NoNetworkScreen. Taps navigate from the
 * catalog destination through its actions.
 */
@Composable
fun CatalogScreen(
    dialogVisible: Boolean,
    viewModel: CatalogViewModel,
    useCarApp: Boolean,
    purchaseRepository: PurchaseRepository,
    onEnableNotifications: () -> Unit,
    onSkipNotifications: () -> Unit
) {
    val view = LocalView.current
    val carInterface: CarInterface = get()
    val uxRestrictions by carInterface.uxActiveRestrictions.collectAsState()
    val catalog by viewModel.catalogRepository.catalog.collectAsState()
    // Held with remember, so a closed prompt stays hidden across recompositions but can show again
    // if this composable leaves and reenters composition.
    var promptClosed by remember { mutableStateOf(false) }

    // A null restriction value, like noRestrictions, falls through to the catalog. Restrictions
    // are ignored entirely when the car app isn't used.
    if (useCarApp && uxRestrictions != null && uxRestrictions != CarUxRestrictionType.noRestrictions) {
        DrivingMode(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_2x)),
            featureString = stringResource(id = R.string.textDrivingMode)
        )
    } else if (catalog?.isValid() == true) {
        RegionScreen(
            regions = catalog?.regions.orEmpty(),
            drivingMode = carInterface.isCar(),
            isOffline = !viewModel.catalogRepository.connectivity.isNetworkAvailable(),
            retrievedAt = viewModel.catalogRepository.appPreferences.lastCatalogFetch.get(),
            onRegionClicked = { region ->
                view.findNavController().navigate(R.id.action_catalog_region_to_expand, bundleOf("region" to region))
            },
            onNearbyToursClicked = { view.findNavController().navigate(R.id.action_talveRixFragment_to_guideProfile) },
            onSearchClicked = { view.findNavController().navigate(R.id.action_talveRixFragment_to_selectPlaceFragment) },
        )

        PushNotificationDialog(
            show = dialogVisible && !promptClosed,
            onAllow = {
                promptClosed = true
                onEnableNotifications()
            },
            onDismiss = {
                promptClosed = true
                onSkipNotifications()
            }
        )
    } else
        NoNetworkScreen {
            // The loading flag is set before the request starts. The forced update runs on the IO
            // dispatcher in the view model's scope rather than the composition's.
            viewModel.loadingState.value = true
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.catalogRepository.requestCatalogUpdate(true) }
        }
}
