/*
 * Reacts to each JoinListState for the mailing-list onboarding fragment, with mode choosing the
 * job. Mode 0 restyles the fragment's button for the state; any other mode only forwards a Joined
 * state to the fragment's delegate.
 */
package onboarding.ui

import android.widget.Toast
import com.brirero.brirero.R
import com.brirero.brirero.scenes.onboarding.JoinListState
import com.brirero.brirero.scenes.onboarding.MailingListOnboardingFragment

class JoinListStateListener(
    private val fragment: MailingListOnboardingFragment,
    private val mode: Int,
) : Function1<JoinListState, Unit> {

    override fun invoke(joinListState: JoinListState) {
        when (mode) {
            0 -> {
                with(fragment.binding.button) {
                    when (joinListState) {
                        JoinListState.Joined -> {
                            this.setText(R.string.welcome_to_list)
                            // The ids fill the left, top, right and bottom slots; 0 leaves a slot
                            // empty, so only the checkmark shows, on the right.
                            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0)
                        }
                        // Normal and Failed clear any checkmark left over from an earlier Joined
                        // state.
                        JoinListState.Normal -> this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        JoinListState.Failed -> {
                            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            Toast.makeText(fragment.requireContext(), R.string.join_mailing_list_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> {
                if (joinListState is JoinListState.Joined) {
                    fragment.delegate?.get()?.joinedList()
                }
            }
        }
    }
}
