/*
 * Renders a Compose screen for a tour the user is away from: a black toolbar titled with the
 * tour's title over a screen that shows the cover image, the distance and two buttons. The tour
 * and distance come from NotNearTourFragmentArgs through navArgs, and CarInterface is injected by
 * Koin. The system back key and the toolbar back button both call exitFragment, which runs
 * NotNearTourAction with 0, while the browse button runs it with 1 unless car mode is active.
 */
package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import app.navigation.actions.NotNearTourAction
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.tour.composables.BackButton
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import com.brirero.brirero.utilities.map.carto.TourMode
import org.koin.android.ext.android.inject

class NotNearTourFragment : BaseFragment() {

    private val carInterface: CarInterface by inject()
    internal val args: NotNearTourFragmentArgs by navArgs()

    private fun exitFragment() = NotNearTourAction(this, 0)()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return setComposeContent {
            // Enabled unconditionally, so while this content is shown the system back key never
            // falls through to default handling.
            BackHandler(true) {
                exitFragment()
            }
            ToolbarWrapper(
                title = args.tour.descriptionText.title,
                navigationIcon = { BackButton(onBack = ::exitFragment) },
                backgroundColor = Black,
                elevation = 0.dp,
                contentColor = White
            ) {
                // Simulation activates car mode first and then starts the tour in NAVIGATE mode.
                NotNearScreen(
                    ivUrl = args.tour.coverImageUri.toString(),
                    onSimulationButtonCLicked = {
                        carInterface.activateCarMode()
                        TourActivityFeaturePass(args.tour, TourMode.NAVIGATE).effect(requireContext())
                    },
                    onBrowseToursButtonClicked = {
                        if (carInterface.isActive()) {
                            // With car mode active, the car interface goes back and the tour opens
                            // in BROWSE mode instead of running the navigation action.
                            carInterface.goBack()
                            TourActivityFeaturePass(args.tour, TourMode.BROWSE).effect(requireContext())
                        } else {
                            NotNearTourAction(this@NotNearTourFragment, 1)()
                        }
                    },
                    distanceInMeters = args.distanceInMeters
                )
            }
        }
    }
}
