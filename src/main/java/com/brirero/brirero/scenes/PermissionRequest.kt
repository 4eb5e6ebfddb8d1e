/*
 * Groups permissions asked for together with their launcher and preferences. It derives name and
 * rationale lists from the details, and tracks whether the request was made before through a
 * stored boolean.
 */
package com.brirero.brirero.scenes

import androidx.activity.result.ActivityResultLauncher
import com.brirero.brirero.storage.AppPreferences

data class PermissionRequest(
    val permissionDetails: List<PermissionDetails>,
    val requestCode: Int,
    val permissionsLauncher: ActivityResultLauncher<Any>,
    val preferences: AppPreferences,
) {
    val permissionNames: ArrayList<String>
        get() = permissionDetails.map { it.permission } as ArrayList<String>
    val rationales: ArrayList<PermissionRationale>
        get() = permissionDetails.map { it.rationale } as ArrayList<PermissionRationale>
    /**
     * Only the names of details not marked optional.
     */
    val requiredPermissionNames: ArrayList<String>
        get() = permissionDetails.filter { !it.optional }.map { it.permission } as ArrayList<String>
    val wasRequested: Boolean
        get() {
            val key = preferenceKey
            // An absent key reads as false, so a request never made counts as not requested.
            return preferences.sharedPrefs.getBoolean(key, false)
        }
    val preferenceKey: String
        get() = "permission_${permissionNames.joinToString("_")}_$requestCode"
    /**
     * Asked before and (as callers check) still not granted: the system prompts no more, so only
     * the settings screen can grant it.
     */
    fun isPermanentlyDenied(): Boolean = wasRequested
    fun requiresSettings(): Boolean = isPermanentlyDenied()
}
