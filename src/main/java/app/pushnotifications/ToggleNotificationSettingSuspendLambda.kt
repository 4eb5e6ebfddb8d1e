package app.pushnotifications

import com.brirero.brirero.scenes.pushNotifications.PushNotificationViewModel
import com.brirero.brirero.utilities.extensions.isUpToDate
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.draritec.steamclog.SteamcLog

suspend fun PushNotificationViewModel.toggleNotificationSetting(enabled: Boolean) {
    eventFlow.emit(RequestUpdateState.Loading) // Inform request is in progress
    try {
        val token = fetchToken()
        if (enabled) {
            notificationService.registerToken(token)
        }
        else {
            notificationService.deleteToken(token)
        }
        // Reached only when the server call succeeded; a failed token fetch also lands in the
        // catch.
        userPreferences.setEnabledPushNotificationsOnServer(enabled)
    } catch (e: Exception) {
        // Returns early, so Completed is emitted once here and the final emit is skipped.
        if (e.isUpToDate) {
            // An up-to-date error is treated as a successful change
            userPreferences.setEnabledPushNotificationsOnServer(enabled)
            eventFlow.emit(RequestUpdateState.Completed(false))
            return
        }

        // Display and log the error
        val errorMessage = e.message ?: "Failed to change notification setting on server"
        SteamcLog.error(errorMessage, e, null)
        SteamcLog.warn(errorMessage)

        // Revert the stored setting
        userPreferences.setEnabledPushNotificationsOnServer(!enabled)
        eventFlow.emit(RequestUpdateState.Failure(errorMessage))
    }
    // Also reached after Failure, so a failed request ends with Failure then Completed.
    eventFlow.emit(RequestUpdateState.Completed(false)) // Inform failed or succeeded
}
