/*
 * Handles a button press in the push-notification dialog. Mode 0 requests the notification
 * permission; any other mode closes the dialog and records a skip.
 */
package onboarding.ui

import android.content.DialogInterface
import com.brirero.brirero.R
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.onboarding.PushNotificationOnboardingFragment
import com.brirero.brirero.services.pushNotifications.PushNotificationAction

class PushNotificationDialogClickListener(
    private val fragment: PushNotificationOnboardingFragment,
    private val mode: Int
): DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when(mode){
            0-> {
                val activity = fragment.activity
                // When the fragment is detached or hosted by an activity that is not a
                // BaseActivity, this check fails, no request is made and the dialog stays open.
                if (activity is BaseActivity) {
                    BaseActivity.launchPermissionRequest(
                        fragment.createNotificationPermissionRequest(
                            permissionsLauncher = fragment.permissionLauncher,
                            description = R.string.notifications
                        )
                    )
                    dialogInterface.dismiss()
                }
            }
            else -> {
                dialogInterface.dismiss()
                // This sets the same skipped value that PushPermissionSkipAction sets, so both
                // skip paths look alike to observers.
                fragment.pushNotificationViewModel.tokenState.value = PushNotificationAction.skippedNotificationPermission
            }
        }
    }
}
