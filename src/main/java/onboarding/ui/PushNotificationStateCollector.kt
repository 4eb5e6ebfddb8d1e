/*
 * Collects the activity's push-notification token flow and hands each value to a new
 * PushNotificationActionHandler.
 */
package onboarding.ui

import com.brirero.brirero.scenes.onboarding.OnboardingActivity
import kotlinx.coroutines.flow.collectLatest

class PushNotificationStateCollector(
    private val activity: OnboardingActivity
) {

    suspend fun collectState(){
        activity.pushNotificationViewModel.token
            .collectLatest {
                PushNotificationActionHandler(
                    activity = activity,
                    action = it
                ).handle()
            }
    }
}
