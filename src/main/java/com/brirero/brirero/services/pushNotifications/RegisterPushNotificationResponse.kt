package com.brirero.brirero.services.pushNotifications

import kotlinx.serialization.Serializable

/**
 * Reply of v2/pushnotifications/register.
 */
@Serializable
data class RegisterPushNotificationResponse(val status: String? = null)
