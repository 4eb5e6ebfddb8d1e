/*
 * Suspends while collecting the view model's owned-tours flow, handing each value to
 * OnboardingFlowCollector in mode 0.
 */
package onboarding.ui

import com.brirero.brirero.scenes.onboarding.OnboardingActivity

class OnboardingEventCollector(private val activity: OnboardingActivity) {

    suspend fun collectEvents() {
        activity.onboardingVM.ownedToursFlow.collect(OnboardingFlowCollector(activity= activity, mode= 0))
    }
}
