/*
 * Routes Activity Result callbacks to the fragment, with resultKind choosing how result is cast.
 * Kinds 0 and 1 forward location permission maps as results 1 and 2. Kind 2 downloads the pending
 * tour or prompts again for notifications. Kind 3 starts an owned-tour download or shows a toast.
 * Any other kind reads an ActivityResult, and the result type must match resultKind or the cast
 * throws.
 */
package app.talverix

import android.Manifest
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TalveRixPermissionCallback<T>(
    val fragment: TalveRixFragment,
    val resultKind:Int
) : ActivityResultCallback<T> {

    override fun onActivityResult(result: T) {
        when(this.resultKind){
            0 -> this.fragment.locationPermissionResult(
                1,
                result as Map<String, Boolean>
            )

            1 -> this.fragment.locationPermissionResult(
                2,
                result as Map<String, Boolean>
            )

            2 -> {
                val results = result as Map<String, Boolean>
                // A missing key counts as denied, so an absent entry takes the prompt branch.
                val notificationGranted = results[Manifest.permission.POST_NOTIFICATIONS] ?: false
                if (notificationGranted) {
                    this.fragment.pendingTour?.let {
                        // Nothing is launched when pendingTour is null; otherwise downloadTour
                        // runs on Dispatchers.IO in the fragment's lifecycleScope.
                        this.fragment.lifecycleScope.launch(Dispatchers.IO) {
                            this@TalveRixPermissionCallback.fragment.downloadTour(it)
                        }
                    }
                } else {
                    this.fragment.promptForNotificationPermissions(
                        this.fragment.notificationPermissionLauncher
                    )
                }
            }

            3 -> {
                val results = result as Map<String, Boolean>
                val downloadGranted = results[Manifest.permission.WRITE_EXTERNAL_STORAGE] ?: false
                val navigationGranted = results[Manifest.permission.READ_EXTERNAL_STORAGE] ?: false
                    // Both permissions must be true: for example, a granted write but a missing
                    // read entry gives the toast.
                    if(downloadGranted && navigationGranted) {
                        this.fragment.pendingTour?.let {
                            // launchWhenStarted holds the block until the fragment is started; the
                            // launched scope is passed to OwnedTourDownloadCoroutine.
                            this.fragment.lifecycleScope.launchWhenStarted {
                                OwnedTourDownloadCoroutine(this@TalveRixPermissionCallback.fragment, it)(this)
                            }
                        }
                    } else {
                        Toast.makeText(this.fragment.requireContext(), com.brirero.brirero.R.string.owned_tour_permissions_error, Toast.LENGTH_SHORT).show()
                    }
            }

            else -> {
                val refreshedResult = result as ActivityResult
                // Any result code other than 101 is ignored.
                if (refreshedResult.resultCode == 101) {
                    this.fragment.activity?.invalidateOptionsMenu()
                }
            }
        }
    }

}
