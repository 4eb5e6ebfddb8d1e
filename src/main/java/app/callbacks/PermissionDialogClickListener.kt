/*
 * Handles the positive button of permission dialogs in one of two modes fixed by the constructor
 * used. The activity form passes the request to BaseActivity.launchPermissionRequest. The builder
 * form uses the builder's context to open a settings screen, chosen from the requested permission
 * names. Every path dismisses the dialog after acting.
 */
package app.callbacks

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.PermissionRequest
import com.brirero.brirero.utilities.extensions.openAppDetails
import com.brirero.brirero.utilities.extensions.openNotificationSettings

class PermissionDialogClickListener : DialogInterface.OnClickListener {

    val case: Int
    val target: Any
    val request: PermissionRequest

    constructor(baseActivity: BaseActivity, permissionRequest: PermissionRequest) {
        this.case = 0
        this.target = baseActivity
        this.request = permissionRequest
    }

    constructor(permissionRequest: PermissionRequest, builder: AlertDialog.Builder) {
        this.case = 1
        this.request = permissionRequest
        this.target = builder
    }

    override fun onClick(dialog: DialogInterface, i: Int) {
        when (this.case) {
            0 -> {
                BaseActivity.launchPermissionRequest(this.request)
                dialog.dismiss()
                return
            }
            else -> {
                val permissionNames: List<String> = this.request.permissionNames
                // A request naming POST_NOTIFICATIONS opens notification settings. One naming only
                // android.permission.CAMERA, or naming nothing at all, opens the app details
                // screen instead.
                if (permissionNames.isEmpty() || !permissionNames.contains("android.permission.POST_NOTIFICATIONS")) {
                    (this.target as AlertDialog.Builder).context.openAppDetails()
                    dialog.dismiss()
                    return
                } else {
                    (this.target as AlertDialog.Builder).context.openNotificationSettings()
                    dialog.dismiss()
                    return
                }
            }
        }
    }
}
