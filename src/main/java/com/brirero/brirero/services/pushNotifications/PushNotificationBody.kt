/*
 * Serializable JSON request body holding a push token and a production flag.
 */
package com.brirero.brirero.services.pushNotifications

import kotlinx.serialization.Serializable

@Serializable
data class PushNotificationBody(
    val registrationToken: String,
    val isProductionToken: Boolean? = true
)
