/*
 * Shows an onboarding screen that offers to join a mailing list. The view model's joinListState
 * drives the title, subtitle, button label and enabled controls. The main button either starts the
 * join or, once joined, tells the delegate. The secondary text view lets the user skip. The
 * delegate is only set through newInstance and is held weakly, so its callbacks quietly do nothing
 * when it is unset or already collected.
 */
package com.brirero.brirero.scenes.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentOnboardingMailingListBinding
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.extensions.viewBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MailingListOnboardingFragment: BaseFragment() {
    companion object {
        fun newInstance(delegate: MailingListOnboardingDelegate) =
            MailingListOnboardingFragment().apply {
                // The weak reference keeps the fragment from holding its host alive, so each call
                // goes through get() and is skipped when that returns null.
                this.delegate = WeakReference(delegate)
            }
    }
    internal val binding by viewBinding(FragmentOnboardingMailingListBinding::bind)
    internal val viewModel: MailingListOnboardingViewModel by viewModel()
    internal var delegate: WeakReference<MailingListOnboardingDelegate>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is built with the layout's bind function, so it relies on this inflated view
        // rather than inflating its own.
        return inflater.inflate(R.layout.fragment_onboarding_mailing_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every state ends with both controls enabled and the progress bar hidden. This is what
        // undoes the disabling done by a button tap once a new state arrives, even if that state
        // is Failed or Joined.
        viewModel.joinListState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is JoinListState.Normal -> {
                    binding.textTitle.text = getString(R.string.interested_in_our_pro_features)
                    binding.textSubtitle.text = getString(R.string.we_ll_let_you_know_as_soon_as_they_re_available)
                    binding.button.text = getString(R.string.count_us_in)
                    binding.button.isEnabled = true
                    binding.textView.isEnabled = true
                    binding.progressBar.visibility = View.GONE
                }
                is JoinListState.Failed -> {
                    binding.textTitle.text = getString(R.string.oops)
                    binding.textSubtitle.text = getString(R.string.we_can_t_seem_to_add_you_to_the_interest_list)
                    binding.button.text = getString(R.string.try_again)
                    binding.button.isEnabled = true
                    binding.textView.isEnabled = true
                    binding.progressBar.visibility = View.GONE
                }
                is JoinListState.Joined -> {
                    binding.textTitle.text = getString(R.string.awesome)
                    binding.textSubtitle.text = getString(R.string.you_ve_been_added_to_the_list)
                    binding.button.text = getString(R.string.yep)
                    binding.button.isEnabled = true
                    binding.textView.isEnabled = true
                    binding.progressBar.visibility = View.GONE
                }
            }
        }

        binding.button.setOnClickListener {
            // Before joining, a tap starts the join, shows progress and blocks both controls. Once
            // joined, the same button hands off to the delegate.
            when (viewModel.joinListState.value) {
                is JoinListState.Normal, is JoinListState.Failed -> {
                    binding.button.isEnabled = false
                    binding.textView.isEnabled = false
                    binding.progressBar.visibility = View.VISIBLE
                    // The join runs in the view model's scope, so it is not cancelled with this
                    // view. The controls stay disabled until joinListState emits again.
                    viewModel.viewModelScope.launch { viewModel.joinMailingListAndUpdateState() }
                }
                is JoinListState.Joined -> delegate?.get()?.joinedList()
                // The value is typed as nullable, and a null state makes the tap a no-op.
                null -> {}
            }
        }

        // Skipping is offered in every state, but only while the text view is enabled, so it is
        // blocked during a join.
        binding.textView.setOnClickListener {
            delegate?.get()?.skipped()
        }

        // This second observer only acts on Normal, and it repeats the re-enabling and progress
        // hiding that the first observer already applies.
        viewModel.joinListState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is JoinListState.Normal -> {
                    binding.button.isEnabled = true
                    binding.textView.isEnabled = true
                    binding.progressBar.visibility = View.GONE
                }
                else -> {}
            }
        }

    }
}
