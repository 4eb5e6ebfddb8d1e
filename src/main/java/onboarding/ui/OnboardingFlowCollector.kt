package onboarding.ui

import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.onboarding.OnboardingActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mode 0 takes owned-tours update states: a finished update (completed or failed) ends
 * onboarding. Mode 1 takes the loading flag: the pager is disabled while owned tours load.
 */
class OnboardingFlowCollector(private val activity: OnboardingActivity, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> if (value is RequestUpdateState.Completed || value is RequestUpdateState.Failure) activity.finish()
            else -> activity.binding.pager.isEnabled = !(value as Boolean)
        }
    }
}
