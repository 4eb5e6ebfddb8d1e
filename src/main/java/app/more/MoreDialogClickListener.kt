/*
 * Handles a button press on a More-screen alert dialog. The constructor's mode picks the action:
 * request the notification permission, repopulate the list, or start sign-in. Modes 0 and 1 also
 * set the view model's busy flag before the dialog is dismissed.
 */
package app.more

import com.brirero.brirero.R
import android.content.DialogInterface
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.other.more.MoreFragment
import com.brirero.brirero.utilities.extensions.launchSignIn

/**
 * This class implements the dialog logic for the More screen.
 *
 * @property fragment MoreFragment reference
 *
 * @property mode which button action runs
 */
class MoreDialogClickListener(val fragment: MoreFragment, val mode: Int) :
	DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		// MoreSettingsAction wires mode 0 to the settings button, 1 to not-now and 2 to confirm;
		// any other value falls to sign-in.
		when(mode) {
			0 -> {
				// If the activity is not a BaseActivity, nothing runs and the dialog stays open.
				if(fragment.activity is BaseActivity) {
					(fragment.activity as BaseActivity).run {
						BaseActivity.launchPermissionRequest(
							fragment.createNotificationPermissionRequest(
								fragment.permissionLauncher,
								R.string.rationale_push_body
							)
						)
					}
					fragment.moreViewModel.busy = true
					dialog.dismiss()
				}
			}
			1 -> {
				fragment.populateList()
				fragment.moreViewModel.busy = true
				dialog.dismiss()
			}
			else -> {
				fragment.restoreLauncher.launchSignIn(fragment.requireContext(), false)
				dialog.dismiss()
			}
		}
	}
}
