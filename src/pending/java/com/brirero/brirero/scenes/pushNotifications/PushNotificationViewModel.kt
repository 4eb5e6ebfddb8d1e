package com.brirero.brirero.scenes.pushNotifications

import android.Manifest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.services.pushNotifications.PushNotificationService
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.extensions.await
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PushNotificationViewModel(
    private val notificationService: PushNotificationService,
    private val userPreferences: UserPreferences
) : ViewModel() {

    private val tokenState = MutableStateFlow<String?>(null)
    val token: StateFlow<String?> = tokenState.asStateFlow()

    val eventFlow = MutableSharedFlow<PushNotificationEvent>()

    fun setEnabled(enabled: Boolean) {
        viewModelScope.launch {
            if (enabled) {
                // The token is fetched before enabling, so a token failure means
                // enableNotifications is never called.
                notificationService.enableNotifications(fetchToken())
            } else {
                notificationService.disableNotifications()
            }
        }
    }

    fun hasNotificationPermission(baseActivity: BaseActivity): Boolean =
        when (baseActivity.allPermissionsGranted(
            listOf(Manifest.permission.POST_NOTIFICATIONS)
        )) {
            // A granted OS permission is not enough; the stored server-side flag must also be on.
            true -> userPreferences.enabledPushNotificationsOnServer.value
            false -> false
        }

    /**
     * Suspends until the Firebase Messaging token task completes; a failed task surfaces here as
     * an exception.
     */
    suspend fun fetchToken(): String =
        FirebaseMessaging.getInstance().token.await()

}
