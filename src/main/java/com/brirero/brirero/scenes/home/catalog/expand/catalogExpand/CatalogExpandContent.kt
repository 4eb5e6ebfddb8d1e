/*
 * Renders the expanded catalog for one region as Compose UI hosted by a fragment, reading the
 * displayed tours and the sort type from the fragment's view model. While the car repository
 * reports any UX restriction other than none, it shows only a driving-mode notice. Otherwise it
 * resolves the region's bundle ids through the catalog repository. It then hands the bundles, the
 * sorted tours and the navigation callbacks to CatalogExpandScreen, and every tap navigates
 * through the fragment's NavController.
 */
package com.brirero.brirero.scenes.home.catalog.expand.catalogExpand

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.billing.purchase.SwitchLambda
import app.nearby.TourDetailsDirections
import com.brirero.brirero.repositories.CatalogRepository
import org.koin.androidx.compose.get
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RegionModel
import com.brirero.brirero.scenes.home.catalog.DrivingMode
import com.brirero.brirero.scenes.home.catalog.expand.CatalogExpandScreen
import com.brirero.brirero.utilities.car.CarUxRestrictionType

class CatalogExpandContent(
    private val fragment: CatalogExpandFragment,
    private val region: RegionModel,
) {
    @Composable
    operator fun invoke() {
        val tours = fragment.viewModel.tours.collectAsState()
        val displayedTours = fragment.viewModel.displayedTours.collectAsState()
        val sortType = fragment.viewModel.sortType.collectAsState()
        // Runs on each recomposition, so the title always matches the region given to the
        // constructor.
        fragment.setTitle(region.title)

        // Any restriction state other than noRestrictions counts as driving, and a new emission
        // recomposes into the other branch.
        val drivingMode =
            fragment.carRepository.uxActiveRestrictions.collectAsState().value != CarUxRestrictionType.noRestrictions
        if (drivingMode) {
            DrivingMode(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.screen_horizontal_spacing),
                    end = dimensionResource(R.dimen.screen_horizontal_spacing),
                ),
                featureString = stringResource(R.string.catalog_expand_driving_mode_description),
            )
        } else {
            // The NavController lookup is done once and reused across recompositions of this
            // branch.
            val navController = remember { fragment.findNavController() }
            val catalogRepository: CatalogRepository = get()
            // Keyed on region, so the lookup reruns only when the region changes; ids the
            // repository cannot find are dropped, e.g. three ids with one unknown give two
            // bundles.
            val bundles = remember(region) { region.bundles.mapNotNull { catalogRepository.findBundleById(it) } }
            // The screen gets the sorted displayedTours list, not the region-order tours list.
            CatalogExpandScreen(
                bundles = bundles,
                tours = displayedTours.value,
                showSortOptions = true,
                selectedSortType = sortType.value,
                viewAllBundlesTapped = { navController.navigate(CatalogExpandFragmentDirections.viewAllBundles(bundles.toTypedArray(), region)) },
                viewBundleTapped = { navController.navigate(R.id.bundle_details_fragment, bundleOf("bundle" to it)) },
                viewTourTapped = { navController.navigate(TourDetailsDirections(it, R.id.catalogExpandFragment)) },
                onSortTypeChanged = { SwitchLambda(fragment, 14)(it) },
            )
        }
    }
}
