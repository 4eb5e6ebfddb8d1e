/*
 * Context helpers that open system settings screens, read airplane, Wi-Fi, location and dark-mode
 * state, and set up notification channels and notifications. The settings openers pass either an
 * action string or an intent provider to startActivitySafely. That function turns any thrown
 * exception into a logged warning and a false result. buildNotificationCompat takes the id of a
 * channel, such as one made by createNotificationChannelCompat.
 */
@file:JvmName("ContextExtensionsKt")

package com.brirero.brirero.utilities.extensions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.brirero.brirero.R
import com.draritec.steamclog.SteamcLog

/** Shortcut to start an activity, and if it fails due to exception, log a warning but don't crash. */
fun Context.startActivitySafely(
    action: String = "",
    intentProvider: (() -> Intent)? = null
): Boolean {
    return try {
        // A non-null intentProvider takes precedence, and action is then used only in the warning
        // text below.
        startActivity(intentProvider?.invoke() ?: Intent(action))
        true
    } catch (e: Exception) {
        // Every Exception is caught, not only ActivityNotFoundException, so callers see only the
        // Boolean.
        SteamcLog.warn("Failed to open settings $action: ${e.errorMessage()}")
        false
    }
}

fun Context.createNotificationChannelCompat(channelId: String, channelName: String, importance: Int) {
    val channel = NotificationChannel(channelId, channelName, importance).apply {
        // Notifications posted to this channel show no launcher badge.
        setShowBadge(false)
    }
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Calling this again with an existing channelId does not add a second channel.
    notificationManager.createNotificationChannel(channel)
}

fun Context.buildNotificationCompat(
    channelId: String,
    title: String,
    description: String,
    pendingIntent: PendingIntent?,
    onlyAlertOnce: Boolean,
    ongoing: Boolean,
    autoCancelable: Boolean = false,
    priority: Int
): NotificationCompat.Builder {
    // The large icon bitmap is decoded from resources again on every call.
    val icon = BitmapFactory.decodeResource(this.resources,
        R.drawable.ic_notification_large
    )
    // The builder is returned without calling build(), so callers can add more options first.
    return NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.drawable.ic_stat_notification)
        .setLargeIcon(icon)
        .setColor(ContextCompat.getColor(this, R.color.brand_500))
        .setContentTitle(title)
        .setContentText(description)
        .setContentIntent(pendingIntent)
        .setAutoCancel(autoCancelable)
        .setOngoing(ongoing)
        .setPriority(priority)
        .setOnlyAlertOnce(onlyAlertOnce)
}

/** Extension to determine if dark mode is currently being used. */
inline val Context.isDarkMode: Boolean
    get() = when (AppCompatDelegate.getDefaultNightMode()) {
        // When following the system setting, the night bits of the current configuration decide.
        // Any other default mode counts as dark only for MODE_NIGHT_YES.
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
            // The infix and binds tighter than ==, so uiMode is masked first. For example, 0x21
            // masked with 0x30 gives 0x20 (UI_MODE_NIGHT_YES), which is true.
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        else -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
    }

/** Determine if the user has airplane mode enabled. */
inline fun Context.airplaneModeOn(): Boolean {
    // The setting is nonzero when airplane mode is on; if the value is missing, the default 0
    // reads as off.
    return Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
}

inline fun Context.isWiFiEnabled(): Boolean =
    (this.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

inline fun Context.isGpsEnabled() =
    (this.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager).run {
        // Location counts as on if the master switch is on or either the GPS or the network
        // provider is enabled.
        isLocationEnabled ||
                isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

inline fun Context.openWifiSettings(): Boolean =
    startActivitySafely(Settings.ACTION_WIFI_SETTINGS)

fun Context.showInternalStorageSettings(): Boolean =
    startActivitySafely(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)

fun Context.openLocationSettings(): Boolean =
    startActivitySafely(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

fun Context.openAppDetails(): Boolean =
    startActivitySafely(Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
        // The package URI points the details screen at this app rather than at a generic settings
        // list.
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
    }

inline fun Context.openNotificationSettings(): Boolean {
    return startActivitySafely {
        Intent().apply {
            // The intent depends on the API level. O and later use the public action with the
            // package extra. KITKAT up to O use the older action string with package and uid
            // extras. Earlier versions fall back to this app's details screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo.uid)
            } else {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.parse("package:" + packageName)
            }
        }
    }
}

fun Context.openPlayStorePage(appPackageName: String = "com.brirero.audio.tour.guide.driving.maui.yellowstone") {
    // setPackage pins the market URI to the Play Store app, so no other handler receives it.
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("market://details?id=${appPackageName}")
        setPackage("com.android.vending")
    }

    try {
        ContextCompat.startActivity(this, intent, null)
    } catch (e: ActivityNotFoundException) {
        SteamcLog.error("Failed to find Play Store app: ${e.errorMessage()}", e, null)
        // This web fallback is started without a try, so a failure here propagates to the caller.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=${appPackageName}")
            )
        )
    }
}
