/*
 * Maps one push-notification permission outcome to the onboarding activity's next step.
 */
package onboarding.ui

import com.brirero.brirero.scenes.onboarding.OnboardingActivity
import com.brirero.brirero.services.pushNotifications.PushNotificationAction

class PushNotificationActionHandler(
    private val action: PushNotificationAction?,
    private val activity: OnboardingActivity
) {

    fun handle() {
        when(action){
            // A null action is ignored; allowing closes the activity, while skipping fetches owned
            // tours instead.
            null -> Unit
            PushNotificationAction.allowedNotificationPermission-> activity.finish()
            PushNotificationAction.skippedNotificationPermission-> activity.fetchOwnedTours()
        }
    }

}
