package app.more

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.brirero.brirero.scenes.other.more.MoreFragment

/**
 * Copies the current FCM registration token to the clipboard.
 */
class FcmTokenCopier(val fragment: MoreFragment) {

	suspend fun copy() {
		try {
			val token = fragment.pushNotificationViewModel.fetchToken()
			// A detached fragment has no activity, so the cast of null throws and no toast is
			// shown.
			val clipboard = fragment.activity
				?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			val clip =
				ClipData.newPlainText("fcm token", token)
			clipboard.setPrimaryClip(clip)
			Toast.makeText(
				fragment.requireContext(),
				"Copied fcm token to clipboard",
				Toast.LENGTH_SHORT
			).show()
		} catch(e: Exception) {
			// Any failure, whether fetching the token or reaching the clipboard, ends here with no
			// rethrow.
			fragment.context?.let { Toast.makeText(it, "failed to get fcm token", Toast.LENGTH_SHORT).show() }
		}
	}
}
