/*
 * Runs a retry of one failed tour download whenever the fragment is at least STARTED and cancels
 * it below that state; collect suspends until the lifecycle is destroyed.
 */
package app.talverix

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.storage.FailedDownload

class FailedDownloadLifecycleCollector(
    val fragment: TalveRixFragment,
    val download: FailedDownload
) {

    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            RetryDownloadAction(fragment, download)()
        }
    }
}
