/*
 * Shows one button that joins the mailing list, and sends the user through SignInActivity first
 * when AuthRepository reports no sign-in. Both paths end in joinMailingList, which runs in the
 * view lifecycle scope. It reports the repository's Boolean result with a short toast.
 */
package com.brirero.brirero.scenes.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentMailingListBinding
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.MailingListRepository
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.other.signin.SignInActivity
import com.brirero.brirero.utilities.extensions.viewBinding
import com.brirero.brirero.utilities.extensions.setDebouncedOnClickListener

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class MailingListFragment : BaseFragment() {

    private val binding by viewBinding(FragmentMailingListBinding::bind)

    private val mailingListRepository: MailingListRepository by inject()
    internal val authRepository: AuthRepository by inject()

    /**
     * Created as a property so the launcher is registered before the fragment is created, as
     * registerForActivityResult requires. Only SIGN_IN_SUCCESS goes on to join; a cancelled sign-in does
     * nothing.
     */
    internal val signInModalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == SignInActivity.SIGN_IN_SUCCESS) {
            // Launched in the view lifecycle scope, so the join is cancelled if the view is
            // destroyed before it finishes.
            viewLifecycleOwner.lifecycleScope.launch { joinMailingList() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title is set during view creation, before the layout is inflated.
        setTitle(getString(R.string.title_mailing_list))
        return inflater.inflate(R.layout.fragment_mailing_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A signed-in user joins at once. Otherwise the sign-in screen opens, and the launcher's
        // callback finishes the join only if sign-in succeeds.
        binding.button.setDebouncedOnClickListener {
            if (authRepository.isSignedIn()) {
                viewLifecycleOwner.lifecycleScope.launch { joinMailingList() }
            } else {
                signInModalLauncher.launch(SignInActivity.createIntent(requireContext(), false))
            }
        }
    }

    /**
     * Suspends on the repository call, then shows the joined message for true and the failure
     * message for false. requireContext throws if the fragment is no longer attached when the call
     * returns.
     */
    internal suspend fun joinMailingList() {
        if (mailingListRepository.joinMailingList()) {
            Toast.makeText(requireContext(), R.string.mailing_list_joined, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireContext(), R.string.mailing_list_join_failed, Toast.LENGTH_SHORT).show()
        }
    }

}
