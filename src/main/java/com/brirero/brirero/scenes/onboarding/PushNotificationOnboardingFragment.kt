/*
 * Shows the notification onboarding page as Compose content and turns a button press into a
 * runtime notification permission request. The launcher's result map is reduced to one boolean and
 * handed to the PushNotificationViewModel scoped to the host activity, whose permissionGranted
 * flow the activity waits on.
 */
package com.brirero.brirero.scenes.onboarding

import com.brirero.brirero.R
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.PermissionRequest
import com.brirero.brirero.scenes.TitleState
import com.brirero.brirero.scenes.pushNotifications.PushNotificationViewModel
import com.brirero.brirero.utilities.extensions.setComposeContent

class PushNotificationOnboardingFragment : BaseFragment() {
    override fun getTitleState(): TitleState = TitleState.HideBar
    val pushNotificationViewModel: PushNotificationViewModel by activityViewModels()

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
            pushNotificationViewModel.onPermissionResult(result.isNotEmpty() && result.values.all { v -> v })
        }

    fun promptForPushNotificationPermission() {
        // Below API 33 there is no runtime notification permission, so the button does nothing
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // String resource explaining the notification permission prompt
            promptForNotificationPermissions(permissionLauncher, R.string.rationale_push_body)
        }
    }

    override fun promptForPermission(permissionRequest: PermissionRequest, onDismiss: (() -> Unit)?) {
        // When the fragment is not attached to a BaseActivity, the request is dropped without a
        // prompt.
        val activity = this.activity as? BaseActivity ?: return
        activity.requestPermission(permissionRequest, false) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return setComposeContent {
            // The lambda becomes the page's button action, so each press reruns the version check
            // and prompt.
            OnboardingComposeContent(pushNotificationViewModel) { promptForPushNotificationPermission() }
        }
    }

    companion object
}
