/*
 * Collects the onboarding owned-tours state into a kind-0 TourDetailsFlowCollector, only while the
 * fragment's lifecycle is at least STARTED. Collection stops below STARTED and restarts when the
 * lifecycle returns to STARTED.
 */
package app.compose.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment

class OnboardingStateCollector(private val fragment: TourDetailsFragment) {
    suspend fun collect() {
        fragment.onboardingVM.ownedToursFlow.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED).collect(TourDetailsFlowCollector(fragment, 0))
    }
}
