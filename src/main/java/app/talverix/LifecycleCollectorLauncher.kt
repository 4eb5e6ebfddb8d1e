/*
 * While the fragment is STARTED, this feeds the signed-in user flow to TalveRixFlowCollector
 * source 0. repeatOnLifecycle cancels collection on stop and restarts it on start.
 */
package app.talverix

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class LifecycleCollectorLauncher(private val fragment: TalveRixFragment) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED){
            fragment.authRepository.gpsUser.collect(TalveRixFlowCollector(fragment, 0))
        }
    }
}
