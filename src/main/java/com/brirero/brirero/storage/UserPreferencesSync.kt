package com.brirero.brirero.storage

import com.brirero.brirero.services.pushNotifications.PushNotificationService
import org.koin.java.KoinJavaComponent

/**
 * Sends the one preference the server keeps, the push registration, again: the stored token is
 * registered when push is enabled on the server. onComplete gets (synced, failure).
 */
suspend fun UserPreferences.syncWithBackendSuspending(onComplete: (Boolean, Exception?) -> Unit) {
    val token = getPushNotificationToken()
    if (!enabledPushNotificationsOnServer.get() || token == null) return onComplete(false, null)
    try {
        KoinJavaComponent.get<PushNotificationService>(PushNotificationService::class.java).registerToken(token)
        onComplete(true, null)
    } catch (e: Exception) {
        onComplete(false, e)
    }
}
