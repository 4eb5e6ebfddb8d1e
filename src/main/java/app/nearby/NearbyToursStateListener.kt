/*
 * Renders nearby-tours view states by choosing which of four areas in the fragment's binding is
 * visible, and sends clicks on the location-disabled button back to the fragment. One class plays
 * both roles, chosen by switchId. An instance with id 0 observes states. The button listener it
 * installs is a fresh instance with id 1, whose invoke calls
 * fragment.onLocationDisabledButtonClicked. The fragment's binding must be available whenever a
 * state arrives.
 */
package app.nearby

import android.view.View
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewState
import com.brirero.brirero.utilities.extensions.setDebouncedOnClickListener

class NearbyToursStateListener(val fragment: NearbyToursFragment, val switchId: Int) : (Any?) -> Unit {
    // switchId 0 renders a view state, any other id handles a click on the location disabled button
    override fun invoke(arg: Any?) {
        when (switchId) {
            0 -> {
                // A null state does nothing, and a non-null argument of another type fails this
                // cast with ClassCastException.
                val state = arg as NearbyToursViewState?
                state?.let {
                    when (it) {
                        is NearbyToursViewState.locationNotEnabled -> {
                            // Each state shows exactly one of group, group2, group3 and
                            // composeView. composeView is hidden with INVISIBLE rather than GONE,
                            // so it keeps its layout space.
                            fragment.binding.group3.visibility = View.GONE
                            fragment.binding.group2.visibility = View.GONE
                            fragment.binding.group.visibility = View.VISIBLE
                            fragment.binding.composeView.visibility = View.INVISIBLE

                            val button = fragment.binding.button
                            // The listener is installed again each time this state renders. Its
                            // new instance with id 1 sends clicks to the else branch below.
                            button.setDebouncedOnClickListener { view -> NearbyToursStateListener(fragment, 1)(view) }
                        }

                        is NearbyToursViewState.noNearbyTours -> {
                            fragment.binding.group3.visibility = View.GONE
                            fragment.binding.group2.visibility = View.VISIBLE
                            fragment.binding.composeView.visibility = View.INVISIBLE
                            fragment.binding.group.visibility = View.GONE
                        }

                        is NearbyToursViewState.searching -> {
                            fragment.binding.progressBar.animate()
                            fragment.binding.group3.visibility = View.VISIBLE
                            fragment.binding.group2.visibility = View.GONE
                            fragment.binding.composeView.visibility = View.INVISIBLE
                            fragment.binding.group.visibility = View.GONE
                        }

                        is NearbyToursViewState.nearbyEntries -> {
                            fragment.binding.group3.visibility = View.GONE
                            fragment.binding.group2.visibility = View.GONE
                            fragment.binding.composeView.visibility = View.VISIBLE
                            fragment.binding.group.visibility = View.GONE
                        }
                    }
                }
            }

            else -> {
                // The cast only checks the argument, so a non-View value throws here before the
                // fragment is called.
                arg as View
                fragment.onLocationDisabledButtonClicked()
            }
        }
    }
}
