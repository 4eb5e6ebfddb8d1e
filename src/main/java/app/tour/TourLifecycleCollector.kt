/*
 * Runs TourStateCollector2 each time the fragment reaches STARTED and cancels it when the fragment
 * drops below STARTED.
 */
package app.tour

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brirero.brirero.scenes.tour.TourFragment

suspend fun TourFragment.TourLifecycleCollector() {
    this.repeatOnLifecycle(Lifecycle.State.STARTED) {
        TourStateCollector2()
    }
}
