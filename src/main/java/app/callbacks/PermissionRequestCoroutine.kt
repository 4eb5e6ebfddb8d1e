/*
 * Decides how to ask for a permission request's permissions. It returns at once when the required
 * ones are granted. If the request was made before, a required one is still denied and no
 * permission needs a rationale, it reports the denial instead of asking again. Otherwise it
 * launches the system request, first showing one permission's rationale when the system asks for
 * one.
 */
package app.callbacks

import android.content.pm.PackageManager

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.brirero.brirero.R
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.PermissionRequest

suspend fun BaseActivity.runPermissionRequestCoroutine(
    permissionRequest: PermissionRequest,
    action: (() -> Unit)?,
    showErrorIfRejected: Boolean
) {
    if (allPermissionsGranted(permissionRequest.requiredPermissionNames)) {
        return
    }

    val permissionsToRequest = permissionRequest.permissionNames
    val rationalePermissions = permissionsToRequest.filter { ActivityCompat.shouldShowRequestPermissionRationale(this@runPermissionRequestCoroutine, it) }

    var needsDeniedInfo = false
    if (permissionRequest.wasRequested && permissionRequest.requiredPermissionNames.isNotEmpty()) {
        if (permissionRequest.requiredPermissionNames.any { ContextCompat.checkSelfPermission(this@runPermissionRequestCoroutine, it) == PackageManager.PERMISSION_DENIED }) {
            needsDeniedInfo = true
        }
    }

    if (needsDeniedInfo && rationalePermissions.isEmpty()) {
        val permissionsWithRationale = permissionRequest.permissionDetails
            .filterNot { it.optional }
            .map { it.rationale.title }

        val msg = getString(R.string.permissions_denied).format(
            permissionsWithRationale.joinToString(", ")
        )

        // action runs only on this denied path, before any dialog, and it runs even when
        // showErrorIfRejected is false.
        action?.invoke()

        if (showErrorIfRejected) {
            val title = getString(R.string.alert_generic_title)
            val builder = AlertDialog.Builder(this)
            builder.setTitle(title)
            builder.setMessage(msg)
            builder.setCancelable(false)
            // Uses the listener's builder form, so OK leads to the notification settings or the
            // app details screen.
            builder.setPositiveButton(R.string.permission_button_ok, PermissionDialogClickListener(permissionRequest, builder))
            builder.create().show()
        }

        return
    }

    if (rationalePermissions.isEmpty()) {
        BaseActivity.launchPermissionRequest(permissionRequest)
    } else {
        val rationalePermission = rationalePermissions.first()
        // The rationale at the permission's position in the request supplies the text.
        val index = permissionsToRequest.indexOf(rationalePermission)
        val title = permissionRequest.rationales[index].title
        val description = permissionRequest.rationales[index].description

        alert(title, description) {
            BaseActivity.launchPermissionRequest(permissionRequest)
        }
    }
}
