/*
 * Shows the browse instructions once, then opens the tour in browse mode. onCreateView checks
 * shownBrowseInstructions: if it is set, it navigates immediately and returns no view; otherwise
 * it renders HowToBrowseTourScreen, whose callback navigates. navigateToTour sets the flag before
 * navigating, so later visits skip the screen. It then builds TourActivityArgs from the passed
 * tour with TourMode.BROWSE and finishes the host activity.
 */
package com.brirero.brirero.scenes.pre_tour

import com.brirero.brirero.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.extensions.setComposeContent
import com.brirero.brirero.utilities.map.carto.TourMode
import org.koin.android.ext.android.get

class HowToBrowseTourFragment : BaseFragment() {
    private val userPreferences by lazy { get<UserPreferences>() }
    private val args by navArgs<HowToBrowseTourFragmentArgs>()

    internal fun navigateToTour() {
        userPreferences.shownBrowseInstructions = true
        val navDirection = TourActivityArgs(args.tour, TourMode.BROWSE).toBundle()
        findNavController().safeNavigate(R.id.browseTourFragment, R.id.openTour, navDirection)
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = if (userPreferences.shownBrowseInstructions) {
        navigateToTour()
        null
    } else {
        setComposeContent {
            HowToBrowseTourScreen { navigateToTour() }
        }
    }
}
