/*
 * Runs one of three help-screen actions when invoked, chosen by kind. Kind 0 navigates from the
 * help destination to the asks destination, and kind 1 navigates to the terms destination. Any
 * other value pushes Idle into the view model's event flow.
 */
package app.help

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.other.HelpFragment
import kotlinx.coroutines.launch

class HelpNavigationAction(
    private val fragment: HelpFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 0 or 1 falls to the else branch, so the value 2 used by
        // HelpScreenContent resets the state.
        when (kind) {
            0 -> {
                with(fragment) {
                    findNavController().safeNavigate(
                        R.id.help_fragment,
                        R.id.asks_fragment,
                        null
                    )
                }
            }
            1 -> {
                with(fragment) {
                    findNavController().safeNavigate(
                        R.id.help_fragment,
                        R.id.terms_and_conditions_fragment,
                        null
                    )
                }
            }
            else -> {
                // Reset the upload state so the dialog goes away
                val vm = fragment.helpViewModel
                // Emit suspends, so it is launched in viewModelScope because invoke itself cannot
                // suspend.
                vm.viewModelScope.launch {
                    vm.mutableEvents.emit(RequestUpdateState.Idle)
                }
            }
        }
    }
}
