/*
 * A no-argument action for the push-notification screen. Mode 0 asks the fragment to prompt for
 * permission, and any other mode marks the permission as skipped in the view model.
 */
package onboarding.ui

import com.brirero.brirero.scenes.onboarding.PushNotificationOnboardingFragment
import com.brirero.brirero.services.pushNotifications.PushNotificationAction

class PushPermissionSkipAction(private val fragment: PushNotificationOnboardingFragment, private val mode:Int) :
    Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> fragment.promptForPushNotificationPermission()
            else -> fragment.pushNotificationViewModel.tokenState.value = PushNotificationAction.skippedNotificationPermission
        }
    }
}
