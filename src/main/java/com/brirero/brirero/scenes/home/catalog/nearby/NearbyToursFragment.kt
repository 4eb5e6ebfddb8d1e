/*
 * Shows tours and bundles near the device in a Compose screen hosted inside the fragment's view,
 * or a driving-mode message when car UX restrictions are active. The view model publishes a view
 * state that the Compose content reads to draw the list, and that NearbyToursStateListener also
 * observes for the view's lifecycle. The fragment's own work is gating location: it checks
 * permission and location settings, and only after they pass does it ask the view model to restart
 * location updates. That check runs on every resume, after the permission result, and when the
 * location-off button is pressed.
 */
package com.brirero.brirero.scenes.home.catalog.nearby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentNearbyToursBinding
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import app.nearby.NearbyToursStateListener
import app.nearby.TourDetailsDirections
import com.brirero.brirero.models.catalog.v2.RegionModel
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.home.catalog.DrivingMode
import com.brirero.brirero.scenes.home.catalog.expand.CatalogExpandScreen
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import com.brirero.brirero.utilities.extensions.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NearbyToursFragment : BaseFragment() {

    internal val viewModel: NearbyToursViewModel by viewModel()
    /**
     * Supplies the active car UX restrictions, which decide whether the list or the driving-mode
     * message is drawn.
     */
    private val carRepository: CarInterface by inject()

    /**
     * Binds to the view inflated in onCreateView, so it is read only from onViewCreated onward.
     */
    internal val binding: FragmentNearbyToursBinding by viewBinding(FragmentNearbyToursBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nearby_tours, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Rechecking on every resume lets updates restart after the user returns from a permission
        // dialog or the system location settings. The view model also refreshes on ON_RESUME, but
        // each refresh first removes the previous callback, so this does not stack callbacks.
        startLocationUpdates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ties the composition to the fragment's view lifecycle rather than the fragment's, so it
        // is disposed when the view is destroyed.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            val restrictions by carRepository.uxActiveRestrictions.collectAsState()

            // Any value other than noRestrictions replaces the whole list with the driving-mode
            // message.
            if (restrictions != CarUxRestrictionType.noRestrictions) {
                DrivingMode(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.spacing_m),
                        end = dimensionResource(id = R.dimen.spacing_m),
                    ),
                    featureString = stringResource(id = R.string.switch_to_list_mode)
                )
            } else {
                // The view state is observed only in this branch, so while driving is restricted
                // the composition does not track the list.
                val viewState by viewModel.viewState.observeAsState()
                val navController = remember { findNavController() }

                // Only nearbyEntries draws anything here; searching, noNearbyTours and
                // locationNotEnabled leave this composable empty.
                if (viewState is NearbyToursViewState.nearbyEntries) {

                    // The pair's first list holds the bundles and its second the tours, matching
                    // the order in which the view model builds it.
                    val bundles = (viewState as NearbyToursViewState.nearbyEntries).entries.first


                    // The sort is fixed to Popular, and sort changes are ignored by passing an
                    // empty handler.
                    CatalogExpandScreen(
                        tours = (viewState as NearbyToursViewState.nearbyEntries).entries.second,
                        bundles = bundles,
                        titleRes = R.string.nearby_tours_title,
                        selectedSortType = SortType.Popular,
                        viewAllBundlesTapped = remember(navController, bundles) { {
                            // Opens the all-bundles screen with no region, since the list is
                            // based on location rather than a region.
                            navController.navigate(
                                NearbyToursFragmentDirections.viewAllBundles(
                                    bundles = bundles.toTypedArray(),
                                    region = null,
                                )
                            )
                        } },
                        viewBundleTapped = { navController.navigate(R.id.bundle_details_fragment, BundleDetailsFragmentArgs(it).toBundle()) },
                        viewTourTapped = { navController.navigate(TourDetailsDirections(it, R.id.nearbyToursFragment)) },
                        onSortTypeChanged = {}
                    )

                }
            }
        }

        // A second observer of the same state, scoped to the view lifecycle so it stops when the
        // view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner, NearbyToursStateListener(this, 0))

        // --------------- Location Updates -------------------------------------

        lifecycle.addObserver(viewModel)
    }

    /**
     * Registered in a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. Whatever the user answers, the full check runs again.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        startLocationUpdates()
    }
    /**
     * The location-off view's button: checks the permission and the location settings again.
     */
    fun onLocationDisabledButtonClicked() {
        startLocationUpdates()
    }

    /**
     * Does nothing if the host is not a BaseActivity. With fine-location permission, it refreshes
     * only when the activity reports that the settings satisfy the view model's request. Without
     * permission, it prompts first.
     */
    private fun startLocationUpdates() {
        val baseActivity = activity as? BaseActivity ?: return
        if (hasFineLocationPermission()) {
            baseActivity.checkLocationSettings(viewModel.locationRequest) { state ->
                if (state) {
                    viewModel.refreshLocationUpdates()
                }
            }
        } else {
            // The callback checks the permission again, so a denied prompt does not start updates.
            promptForPermission(createLocationPermissionRequest(permissionLauncher)) {
                if (hasFineLocationPermission()) {
                    viewModel.refreshLocationUpdates()
                }
            }
        }
    }
}
