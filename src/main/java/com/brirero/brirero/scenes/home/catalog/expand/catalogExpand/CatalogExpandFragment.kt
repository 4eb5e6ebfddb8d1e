/*
 * Lists the tours of one region passed as a navigation argument, sorted by the user's chosen
 * primary sort. onCreateView gives the region to the view model and then either sorts at once or,
 * when Nearby has no location yet, runs applySort. applySort handles GPS being off with a HUD, and
 * otherwise requests a location and sorts in a coroutine. The permission launcher reruns applySort
 * once permission is granted.
 */
package com.brirero.brirero.scenes.home.catalog.expand.catalogExpand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.repositories.GPSLocationRepository
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.views.gpsDisabledHud
import com.brirero.brirero.utilities.SortingManager
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.isGpsEnabled
import com.brirero.brirero.utilities.extensions.setComposeContent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment class for expanded catalog
 */
class CatalogExpandFragment : BaseFragment() {

    private val args: CatalogExpandFragmentArgs by navArgs()
    val viewModel by viewModel<CatalogExpandViewModel>()
    internal val carRepository by inject<CarInterface>()
    private val gpsLocationRepository by inject<GPSLocationRepository>()
    private val sortingManager by inject<SortingManager>()

    /**
     * Registered as a field so it exists before the fragment is created, as the Activity Result
     * API requires; it reruns applySort only when the permission check passes.
     */
    internal val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (hasLocationPermission(activity as BaseActivity)) {
            applySort()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val region = args.region

        viewModel.setRegionModel(region)

        // Nearby needs a location, so without one the location path in applySort is taken instead
        // of sorting now.
        if (sortingManager.primarySort == SortType.Nearby && viewModel.userLocation == null) {
            applySort()
        } else {
            // Otherwise the region's tours show at once, in the last sort chosen.
            viewModel.sortToursBy(sortingManager.primarySort ?: SortType.Popular, viewModel.userLocation)
        }

        return setComposeContent {
            CatalogExpandContent(this, region)()
        }
    }

    fun applySort() {
        viewModel.displayInitialToursForRegion()

        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        if (!(activity as BaseActivity).isGpsEnabled()) {

            handleHudState(
                gpsDisabledHud(
                    requireContext(),
                    {activity?.startWifiActivity()}
                ) {
                    activity?.let {
                        // Skips asking for permission from an activity that is already finishing.
                        if (!it.isFinishing)
                            requestLocationPermission(
                                it,
                                false,
                                permissionsLauncher
                            ) {
                                applySort()
                            }
                    }
                }
            )
            // Stops here so no location request starts while GPS is off.
            return
        }

        handleHudState(HudState.show(requireContext().getString(R.string.loading_tours)))

        // Tied to the view's lifecycle scope, so the request and the HUD update are cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val location = gpsLocationRepository.requestLocation()
            // Reads the primary sort from the view model's sorting manager and falls back to
            // Popular when none is set.
            viewModel.sortToursBy(viewModel.sortingManager.primarySort ?: SortType.Popular, location)
            handleHudState(HudState.gone)
        }

    }

}
