package com.brirero.brirero.scenes.onboarding

import androidx.compose.runtime.Composable
import com.brirero.brirero.scenes.pushNotifications.PushNotificationScreen
import com.brirero.brirero.scenes.pushNotifications.PushNotificationViewModel
import com.brirero.brirero.services.pushNotifications.PushNotificationAction

/**
 * The push notification onboarding page. Allow runs the caller's permission prompt; skip records
 * the skip in the shared view model, as PushPermissionSkipAction does.
 */
@Composable
fun OnboardingComposeContent(pushNotificationViewModel: PushNotificationViewModel, onAllow: () -> Unit) {
    PushNotificationScreen(
        promptForPushNotificationPermission = onAllow,
        onSkip = { pushNotificationViewModel.tokenState.value = PushNotificationAction.skippedNotificationPermission }
    )
}
