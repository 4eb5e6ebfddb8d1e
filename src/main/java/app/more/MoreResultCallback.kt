package app.more

import com.brirero.brirero.R
import android.Manifest
import androidx.activity.result.ActivityResultCallback
import com.brirero.brirero.scenes.other.more.MoreFragment

/**
 * This class handles activity results for the More screen.
 *
 * @property fragment MoreFragment reference
 *
 * @property mode which result is handled
 */
class MoreResultCallback<I>(val fragment: MoreFragment, val mode: Int): ActivityResultCallback<I> {

	/**
	 * Catch any callbacks from permissions requests or sign in.
	 *
	 * @param result ActivityResult, or a Map of permission results
	 *
	 * @return Unit
	 */
	override fun onActivityResult(result: I) {
		// Modes 0 and 1 ignore the result and check login state, so a cancelled sign-in changes
		// nothing.
		when(mode) {
			0 -> {
				if(fragment.moreViewModel.authRepository.isSignedIn()) {
					// Go ahead and import that tour.
					fragment.legacyImportViewModel.startImport()
				}
			}
			1 -> {
				if(fragment.moreViewModel.authRepository.isSignedIn()) {
					fragment.populateList()
				}
			}
			else -> {
				// Mode 2 expects a permission-to-granted map; any other result type makes the cast
				// throw.
				val results = result as Map<*, *>
				if(results.containsKey(Manifest.permission.POST_NOTIFICATIONS) &&
					results[Manifest.permission.POST_NOTIFICATIONS] == true) {
					fragment.pushNotificationViewModel.setEnabled(true)
				} else if(!fragment.moreViewModel.busy) {
					// Explain why the permission is needed.
					val message: String = fragment.getString(R.string.rationale_push_title)
					val title: String = fragment.getString(R.string.rationale_push_body)
					fragment.alert(
						message,
						title,
						cancelable = false,
						builderAction = MoreSettingsAction(fragment, 1)
					)
				}
			}
		}
	}
}
