/*
 * Two singleton outcomes of asking the user for notification permission.
 */
package com.brirero.brirero.services.pushNotifications

sealed class PushNotificationAction {
    object skippedNotificationPermission : PushNotificationAction()
    object allowedNotificationPermission : PushNotificationAction()
}
