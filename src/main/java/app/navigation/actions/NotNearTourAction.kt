/*
 * Runs one of two exits from the not-near-tour screen: mode 0 just finishes the hosting activity,
 * while any other mode first navigates to the browse tour destination and then finishes the
 * activity.
 */
package app.navigation.actions

import androidx.navigation.fragment.findNavController
import com.brirero.brirero.R
import com.brirero.brirero.scenes.pre_tour.NotNearTourFragment
import com.brirero.brirero.scenes.pre_tour.SelveNoActivityArgs
import com.brirero.brirero.scenes.pre_tour.SelveNoType

class NotNearTourAction(
    val fragment: NotNearTourFragment,
    val mode: Int
): () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                fragment.activity?.finish()
            } else -> {
                val navController = fragment.findNavController()
                with(fragment) {
                    // with(fragment) makes the fragment an implicit receiver for safeNavigate; the
                    // tour comes from the fragment's args and the distance is sent as 0.
                    navController.safeNavigate(
                        R.id.notNearTourFragment,
                        R.id.action_toBrowseTour,
                        SelveNoActivityArgs(
                            tour = fragment.args.tour,
                            type = SelveNoType.BROWSE,
                            distanceInMeters = 0
                        ).toBundle()
                    )
                }

                fragment.activity?.finish()
            }
        }
    }
}
