/*
 * Runs the event collection while the fragment is at least RESUMED. repeatOnLifecycle cancels the
 * collection when the fragment drops below RESUMED and starts it again on the next resume.
 */
package app.talverix

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment

internal class RepeatOnResumedRoutine(
    private val fragment: PurchasedTourFragment,
) {

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            CollectSharedFlowRoutine(fragment = fragment).run()
        }
    }

}
