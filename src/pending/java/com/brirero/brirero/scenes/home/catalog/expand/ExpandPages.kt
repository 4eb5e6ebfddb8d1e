package com.brirero.brirero.scenes.home.catalog.expand

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.findNavController
import app.nearby.TourDetailsDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.RegionModel
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.scenes.home.catalog.DrivingMode
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.car.CarUxRestrictionType

/**
 * "View all" bundles (as app/catalog/expand/BundleExpandScreenContent lays it out): the driving
 * mode notice under car restrictions, else the bundles; a tap opens the bundle's details.
 */
@Composable
fun BundleExpandScreenContent(bundles: Array<BundleModel>, region: RegionModel?, fullList: Boolean, car: CarInterface) {
    val view = LocalView.current
    val drivingMode = car.uxActiveRestrictions.collectAsState()
    if (drivingMode.value != null && drivingMode.value != CarUxRestrictionType.noRestrictions) {
        DrivingMode(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.screen_padding_small_doubled),
                end = dimensionResource(id = R.dimen.screen_padding_small_doubled)
            ),
            featureString = stringResource(R.string.expand_screen_disabled),
        )
    } else {
        ExpandScreen(entries = bundles.asList()) { entry ->
            view.findNavController().navigate(R.id.bundle_details_fragment, BundleDetailsFragmentArgs(entry as BundleModel).toBundle())
        }
    }
}

/**
 * The tours of one bundle; a tap opens the tour's details (SwitchLambda case 13).
 */
@Composable
fun TourExpandPage(bundle: BundleModel, catalogRepository: CatalogRepository) {
    val view = LocalView.current
    val tours = remember(bundle) { bundle.tours.mapNotNull { catalogRepository.findTourById(it) } }
    ExpandScreen(entries = tours) { entry ->
        val navController = view.findNavController()
        navController.navigate(TourDetailsDirections(entry as TourModel, navController.currentDestination!!.id))
    }
}
