/*
 * Handles dialog button presses for the fragment in three modes: requesting the storage
 * permissions, downloading the pending tour, or downloading the active tour. Modes 0 and 1 dismiss
 * the dialog before acting, while mode 2 dismisses it after launching its coroutine.
 */
package app.talverix

import android.Manifest
import android.content.DialogInterface
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class TalveRixClickListener(
    private val fragment: TalveRixFragment,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                // Both storage permissions go to the launcher in a single request.
                fragment.storagePermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            }
            1 -> {
                dialog.dismiss()
                // With no pending tour the press only closes the dialog; otherwise the download
                // runs on Dispatchers.IO within the fragment's lifecycle scope.
                fragment.pendingTour?.let { tour ->
                    fragment.lifecycleScope.launch(Dispatchers.IO) { OwnedTourDownloadCoroutine(fragment, tour)(this) }
                }
            }
            else -> {
                // launchWhenStarted holds the download until the fragment is at least STARTED.
                fragment.lifecycleScope.launchWhenStarted { ActiveTourDownloadCoroutine(fragment)(this) }
                dialog.dismiss()
            }
        }
    }
}
