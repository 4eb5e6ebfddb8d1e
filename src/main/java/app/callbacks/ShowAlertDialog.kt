/*
 * Each call to show builds a new dialog from the stored builder and displays it.
 */
package app.callbacks

import androidx.appcompat.app.AlertDialog

class ShowAlertDialog(val builder: AlertDialog.Builder) {
  fun show(): Unit { builder.create().show() }
}
