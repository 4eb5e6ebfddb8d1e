/*
 * Acts as a routing step with no view: while its view is being created it decides where a tour
 * opens, then navigates away. An owned tour, unless the debug flag forceNoTours is true, is passed
 * to HomeActivity, either as a downloaded tour or through navigateToTalveRix, depending on whether
 * storage reports it runnable. Any other tour is repackaged as TourDetailsFragmentArgs and sent to
 * the details screen, with the back stack trimmed to popDestinationId.
 */
package com.brirero.brirero.scenes.home.catalog.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.brirero.brirero.R
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.storage.StorageController
import com.draritec.debugmenu.generated.TourMenu
import org.koin.android.ext.android.inject

class TourDetailsNavigationFragment : BaseFragment() {

    private val storageController: StorageController by inject()
    private val ownershipRepository: OwnershipRepository by inject()
    private val navArgs: TourDetailsNavigationFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Comparing with != true means a null flag value counts as not forcing.
        if (ownershipRepository.isTourOwned(navArgs.tour.id) && TourMenu.forceNoTours.value != true) {
            if (storageController.isTourRunnable(navArgs.tour.id)) {
                // The pop runs before the activity call, so this routing fragment does not stay on
                // the back stack; with the as? cast, a host that is not a HomeActivity only gets
                // the pop.
                findNavController().popBackStack()
                (activity as? HomeActivity)?.navigateToDownloadedTour(navArgs.tour.id)
            } else {
                findNavController().popBackStack()
                (activity as? HomeActivity)?.navigateToTalveRix(navArgs.tour.id)
            }
        } else {
            // The same TourModel is forwarded unchanged, while popDestinationId is used only by
            // the navigation options below.
            val tourDetailNavigation = TourDetailsFragmentArgs(navArgs.tour)
                .toBundle()
            val options = navOptions {
                // Removes the destinations above popDestinationId but keeps that destination,
                // because inclusive is false.
                popUpTo(navArgs.popDestinationId) { inclusive = false }
                anim {
                    enter = R.anim.nav_default_enter_anim
                    exit = R.anim.nav_default_exit_anim
                    popEnter = R.anim.nav_default_pop_enter_anim
                    popExit = R.anim.nav_default_pop_exit_anim
                }
            }
            findNavController().safeNavigate(
                R.id.tourDetailsNavigationFragment,
                R.id.action_to_new_tour_details,
                tourDetailNavigation,
                options
            )
        }
        // With a null view the fragment shows nothing while the navigation happens.
        return null
    }
}
