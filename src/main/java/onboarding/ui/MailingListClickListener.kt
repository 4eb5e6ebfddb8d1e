/*
 * Handles a click on the mailing-list screen in one of two ways, chosen by mode.
 */
package onboarding.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.brirero.brirero.scenes.onboarding.joinMailingListAndUpdateState
import com.brirero.brirero.scenes.onboarding.MailingListOnboardingFragment
import kotlinx.coroutines.launch

class MailingListClickListener(private val fragment: MailingListOnboardingFragment, private val mode:Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode){
            // Mode 0 launches the join in the view model's scope, not the view's; any other mode
            // reports a skip, and nothing happens when the delegate or its target is null.
            0-> fragment.viewModel.viewModelScope.launch { fragment.viewModel.joinMailingListAndUpdateState() }
            else ->fragment.delegate?.get()?.skipped()
        }
    }
}
