/*
 * Dialog button listener that opens a page from the builder's context chosen by kind. Kind 0 opens
 * the Play Store page, 1 opens app details, and any other value opens notification settings; the
 * dialog is then dismissed.
 */
package app.callbacks

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.brirero.brirero.utilities.extensions.openAppDetails
import com.brirero.brirero.utilities.extensions.openNotificationSettings
import com.brirero.brirero.utilities.extensions.openPlayStorePage

class DialogButtonListener(val builder: AlertDialog.Builder, val kind: Int) : DialogInterface.OnClickListener {
  override fun onClick(di: DialogInterface?, which: Int) {
    when(kind) {
      // The dialog is dismissed only after the page is opened, and a null dialog argument throws
      // at di!!.
      0 -> builder.context.openPlayStorePage().also { di!!.dismiss() }
      1 -> builder.context.openAppDetails().also { di!!.dismiss() }
      else -> builder.context.openNotificationSettings().also { di!!.dismiss() }
    }
  }
}
