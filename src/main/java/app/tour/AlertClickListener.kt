/*
 * Forwards every HUD state from the view model's flow to the fragment's handler.
 */
package app.tour

import com.brirero.brirero.scenes.tour.TourFragment

class AlertClickListener(private val fragment: TourFragment) {
    suspend fun collectHudState() {
        fragment.locationViewModel.hudStateFlow.collect(FragmentStartedBlock(fragment, 0))
    }
}
