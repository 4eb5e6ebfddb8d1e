/*
 * Handles dialog dismissal by action code: 0 finishes a RecoverPasswordActivity with RESULT_OK, 1
 * triggers back navigation on a WebViewFragment's activity, and any other value clears a
 * DialogController's dialog state.
 */
package app.ui.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.firebase.ui.auth.ui.email.RecoverPasswordActivity
import com.brirero.brirero.scenes.webview.WebViewFragment
import com.brirero.brirero.utilities.helpers.DialogController

class DismissListener(val owner: Any, val action: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (action) {
            0 -> (owner as RecoverPasswordActivity).finish(Activity.RESULT_OK, Intent())
            1 -> (owner as WebViewFragment).activity?.onBackPressed()
            else -> {
                val controller = owner as DialogController
                // Clears only if the dismissed dialog is still the current one, so a newer dialog
                // is kept.
                if (dialog == controller.dialog) {
                    controller.dialog = null
                    controller.binding = null
                }
            }
        }
    }
}
