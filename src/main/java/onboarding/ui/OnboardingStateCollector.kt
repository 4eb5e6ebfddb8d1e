/*
 * Suspends while collecting the view model's loading flow, handing each value to
 * OnboardingFlowCollector in mode 1.
 */
package onboarding.ui

import com.brirero.brirero.scenes.onboarding.OnboardingActivity

class OnboardingStateCollector(private val activity: OnboardingActivity) {

    suspend fun collectState() {
        activity.onboardingVM.loading.collect(OnboardingFlowCollector(activity= activity, mode= 1))
    }
}
