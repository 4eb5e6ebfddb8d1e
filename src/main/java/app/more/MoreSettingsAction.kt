/*
 * Carries out one More-screen action chosen by mode, casting the untyped argument to what that
 * branch expects. A wrong type throws ClassCastException. Mode 0 applies a Boolean push toggle.
 * Modes 1, 2 and the fallback add buttons to an AlertDialog.Builder, and the presses go to
 * MoreDialogClickListener. Mode 3 opens a directory sublist, and mode 4 opens a list element's
 * HTML in the web view.
 */
package app.more

import com.brirero.brirero.R
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.callbacks.DialogDismissClick
import com.brirero.brirero.models.DirectoryElement
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.other.more.MoreFragment
import com.brirero.brirero.scenes.other.more.MoreSublistFragmentArgs
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs
import com.brirero.brirero.utilities.extensions.openNotificationSettings
import java.io.Serializable

/**
 * This class implements the dialog logic for the More screen.
 *
 * @property fragment MoreFragment reference
 *
 * @property mode which action runs
 */
class MoreSettingsAction(val fragment: MoreFragment, val mode: Int) : (Any?) -> Unit {
	override fun invoke(data: Any?) {
		when(mode) {
			0 -> {
				// With permission already granted, the toggle is applied at once. Otherwise, on
				// Android 13 and later, the user is prompted or sent to system settings and the
				// toggle value is not applied here. Below Android 13 nothing happens.
				val isEnabled: Boolean = data as Boolean
				// See if permissions are already set.
				if(fragment.hasNotificationPermission()) {
					fragment.pushNotificationViewModel.setEnabled(isEnabled)
				} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					//Need the activity for this.
					(fragment.activity as? BaseActivity)?.let { baseActivity ->
						if(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
							fragment.createNotificationPermissionRequest(
								fragment.permissionLauncher,
								R.string.rationale_push_body
							).requiresSettings())
						) {
							// Ask for the permission.
							fragment.promptForNotificationPermissions(
								fragment.permissionLauncher,
								R.string.rationale_push_body,
							)
						} else {
							// The user can manually re-enable permissions.
							baseActivity.openNotificationSettings()
						}
					}
				}

			}
			1 -> {
				(data as AlertDialog.Builder).let {
					// MoreResultCallback builds its rationale alert with this mode. The settings
					// button requests the permission again, and not-now repopulates the list.
					it.setPositiveButton(R.string.more_dialog_settings, MoreDialogClickListener(fragment, 0))
					it.setNegativeButton(R.string.more_dialog_not_now, MoreDialogClickListener(fragment, 1))
				}
			}
			2 -> {
				(data as AlertDialog.Builder).let {
					it.setNegativeButton(fragment.getString(R.string.more_dialog_cancel), DialogDismissClick(16))
					// Confirm starts sign-in through restoreLauncher by way of listener mode 2.
					it.setPositiveButton(R.string.more_dialog_confirm, MoreDialogClickListener(fragment, 2))
				}
			}
			3 -> {
				val directory = data as DirectoryElement
				MoreSublistFragmentArgs(directory)
				// The directory goes in as Parcelable if it can, else as Serializable.
				val bundle = Bundle()
				// The check is made on the declared class, so every element takes the same branch.
				// A type that is neither Parcelable nor Serializable throws before any navigation.
				if(Parcelable::class.java.isAssignableFrom(DirectoryElement::class.java)) {
					bundle.putParcelable("directory", directory as Parcelable)
				} else {
					if(!Serializable::class.java.isAssignableFrom(DirectoryElement::class.java)) {
						throw UnsupportedOperationException(
							DirectoryElement::class.java.name +
								" must implement Parcelable or Serializable or must be an Enum."
						)
					}
					bundle.putSerializable("directory", directory as Serializable)
				}
				with(fragment) { findNavController().safeNavigate(R.id.moreFragment, R.id.showDirectory, bundle) }
			}
			4 -> {
				val list = data as ListElement
				val string = list.htmlSource
				// An element without htmlSource does nothing. Otherwise its stringSource and HTML
				// become the web view's arguments.
				if(string != null) {
					val bundle = WebViewFragmentArgs(list.stringSource, string).toBundle()
					with(fragment) { findNavController().safeNavigate(R.id.moreFragment, R.id.more_webview_fragment, bundle) }
				}
			}
			else -> {
				(data as AlertDialog.Builder).setPositiveButton(fragment.getString(R.string.more_dialog_message), DialogDismissClick(17))
			}
		}
	}
}
