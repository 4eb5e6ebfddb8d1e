/*
 * Responds to a choice in a dialog about a failed download by dropping the tour's repository
 * entry, then starting a new attempt in the fragment's lifecycle scope and closing the dialog.
 */
package app.talverix

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.storage.FailedDownload
import kotlinx.coroutines.launch

class FailedDownloadClickListener(
    private val fragment: TalveRixFragment,
    private val download: FailedDownload,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Both modes first remove the failed tour from the repository. Mode 0 then retries
        // through the fragment, and other modes redownload it.
        when (mode) {
            0 -> {
                fragment.tourRepository.removeTour(download.tour.id)
                // launch starts at once, whereas the other branch uses launchWhenStarted and waits
                // until the fragment is STARTED.
                fragment.lifecycleScope.launch { RetryDownloadAction(fragment, download)() }
                // The dialog closes right after the coroutine is launched, not after it finishes.
                dialog.dismiss()
            }
            else -> {
                fragment.tourRepository.removeTour(download.tour.id)
                fragment.lifecycleScope.launchWhenStarted { TourRedownloadAction(fragment, download).redownload() }
                dialog.dismiss()
            }
        }
    }
}
