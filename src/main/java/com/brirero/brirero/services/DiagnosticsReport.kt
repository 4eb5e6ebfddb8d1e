/*
 * Gathers user, device, catalog, help and tour details for diagnostics, fills app and OS fields by
 * default, and renders itself as JSON through toString.
 */
package com.brirero.brirero.services

import android.os.Build
import com.brirero.brirero.dependencies.json
import kotlinx.serialization.Serializable

@Serializable
data class DiagnosticsReport (
    val currentUserDeviceId: String,
    val currentUserId: String,
    val deviceId: String,
    val currentCatalogVersion: Double,
    val helpVersion: String,
    val ownedTours: List<TourVersion>,
    val downloadedTours: List<TourVersion>,
    val platform: String,
    val appVersion: String = "2.3.4.4234",
    val appBuild: String = "4234",
    val deviceModel: String = Build.MANUFACTURER + "." + Build.BRAND + "." + Build.MODEL,
    val osVersion: String = Build.VERSION.SDK_INT.toString()
) {
    override fun toString(): String = json.encodeToString(serializer(), this)
}
