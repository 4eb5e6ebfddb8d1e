package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import com.brirero.brirero.utilities.map.carto.TourMode
import org.koin.android.ext.android.inject

/**
 * Shows the tour image and args.distanceInMeters, with two actions: starting a simulation, or
 * browsing the tour instead.
 */
class NotNearTourFragment : BaseFragment() {

    private val carInterface: CarInterface by inject()
    private val args: NotNearTourFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return setComposeContent {
            // With enabled set to true, system back always goes through exitFragment, the same
            // path as the toolbar back button, so both exits behave alike.
            BackHandler(true) {
                exitFragment()
            }
            ToolbarWrapper(
                title = args.tour.title.convertToRequestedLanguage(),
                navigationIcon = { BackButton(action = ::exitFragment) },
                backgroundColor = Black,
                elevation = 0.dp,
                contentColor = Black
            ) {
                // Simulation switches car mode on before it opens the tour in NAVIGATE mode.
                NotNearScreen(
                    ivUrl = args.tour.imageUrlSquare.asMediaUrl,
                    onSimulationButtonCLicked = {
                        carInterface.activateCarMode()
                        TourActivityFeaturePass(args.tour, TourMode.NAVIGATE).effect(requireContext())
                    },
                    onBrowseToursButtonClicked = {
                        if (carInterface.isActive()) {
                            // When car mode is active, it is left through goBack before the tour
                            // opens in BROWSE mode.
                            carInterface.goBack()
                            TourActivityFeaturePass(args.tour, TourMode.BROWSE).effect(requireContext())
                        } else {
                            SelveNoFragmentDirections.openTour(args.tour)
                        }
                    },
                    distanceInMeters = args.distanceInMeters
                )
            }
        }
    }
}
