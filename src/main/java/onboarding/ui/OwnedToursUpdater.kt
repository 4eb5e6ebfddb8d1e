/*
 * Asks the view model's owned-tours source for a refresh, suspending until that call returns.
 */
package onboarding.ui

import com.brirero.brirero.scenes.onboarding.OnboardingViewModel

class OwnedToursUpdater(private val viewModel: OnboardingViewModel) {

    suspend fun update(){
        viewModel.apply {
            ownedTours.requestOwnedToursUpdate()
        }
    }
}
