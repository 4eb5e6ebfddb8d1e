/*
 * Holds push-notification state for a screen and passes the on/off choice to
 * toggleNotificationSetting in viewModelScope, so a pending call is cancelled with the view model.
 * A granted permission result updates permissionGranted, records the allowed action in token and
 * turns the setting on. The toggle and the isPushEnabled setter use the same setEnabled path.
 * Whether notifications count as on combines the POST_NOTIFICATIONS grant with a flag stored in
 * user preferences.
 */
package com.brirero.brirero.scenes.pushNotifications

import android.Manifest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pushnotifications.toggleNotificationSetting
import com.google.firebase.messaging.FirebaseMessaging
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.services.pushNotifications.PushNotificationAction
import com.brirero.brirero.services.pushNotifications.PushNotificationService
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.extensions.await
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PushNotificationViewModel(
    val notificationService: PushNotificationService,
    val userPreferences: UserPreferences
) : ViewModel() {

    /**
     * Stays null until a permission grant sets it; token exposes it read-only, though this flow is
     * public as well.
     */
    val tokenState = MutableStateFlow<PushNotificationAction?>(null)
    val token: StateFlow<PushNotificationAction?> = tokenState.asStateFlow()

    val eventFlow = MutableSharedFlow<RequestUpdateState>()

    private val permissionGrantedState = MutableStateFlow(false)
    val permissionGranted: StateFlow<Boolean> = permissionGrantedState.asStateFlow()

    /**
     * Setting it passes the value on to the server through setEnabled.
     */
    var isPushEnabled = false
        set(value) {
            field = value
            setEnabled(value)
        }

    /**
     * The result of the notification permission request: a grant is recorded as the allowed
     * action and enables notifications.
     */
    fun onPermissionResult(granted: Boolean) {
        permissionGrantedState.value = granted
        if (granted) {
            tokenState.value = PushNotificationAction.allowedNotificationPermission
            setEnabled(true)
        }
    }

    fun setEnabled(enabled: Boolean) {
        viewModelScope.launch {
            toggleNotificationSetting(enabled)
        }
    }

    /**
     * Without the runtime grant the answer is false whatever is stored; with it, the stored
     * enabledPushNotificationsOnServer value decides.
     */
    fun hasNotificationPermission(baseActivity: BaseActivity): Boolean =
        when (baseActivity.allPermissionsGranted(
            listOf(Manifest.permission.POST_NOTIFICATIONS)
        )) {
            true -> userPreferences.enabledPushNotificationsOnServer.get()
            false -> false
        }

    /**
     * Flips the setting the toggle row shows: on when the permission is granted and the server has
     * it enabled.
     */
    fun toggleEnabledState(baseActivity: BaseActivity) {
        setEnabled(!hasNotificationPermission(baseActivity))
    }

    /**
     * Suspends until the Firebase Messaging token task completes.
     */
    suspend fun fetchToken(): String =
        FirebaseMessaging.getInstance().token.await()

}
