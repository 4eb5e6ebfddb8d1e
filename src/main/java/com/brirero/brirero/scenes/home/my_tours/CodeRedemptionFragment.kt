package com.brirero.brirero.scenes.home.my_tours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentRedeemCodeBinding
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.extensions.boldSubstring
import com.brirero.brirero.utilities.extensions.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CodeRedemptionFragment : BaseFragment() {

    /**
     * The binding attaches to the view inflated in onCreateView, so it is only usable from
     * onViewCreated onward.
     */
    internal val binding: FragmentRedeemCodeBinding by viewBinding(FragmentRedeemCodeBinding::bind)
    // HomeActivity's view model, whose dialogs ask a signed-out user to sign in and resubmit the code
    internal val viewModel: CodeRedemptionViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_redeem_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // show the keyboard
        val editText = binding.codeRedemptionView.binding.redeemEditText
        showKeyboard(editText)

        // bold part of the instructions
        binding.textView.text =
            getString(R.string.redeem_instructions)
                .boldSubstring(getString(R.string.redeem_instructions_bold_substring))

        // observe the state
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view's lifecycleScope, so it is cancelled when the
            // view is destroyed.
            viewModel.state.collect { state ->
                binding.codeRedemptionView.setState(state)
            }
        }

        // pass in the view model to wire up callbacks and submit button
        binding.codeRedemptionView.addViewModel(delegate = viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard opened in onViewCreated, so it does not stay up once the view is
        // gone.
        hideKeyboard()
    }
}
