/*
 * Hosts the profile screen as Compose content and serves as the ProfileScreenListener that the
 * screen items call back into. The auth repository and ProfileViewModel come from the fragment's
 * Koin scope on first use. While the view lives, auth state is mirrored into the view model. Back
 * presses, sign-out and help-link taps toggle the bottom navigation and action bar and navigate.
 * Help links open the web view destination only when an asset path can be found.
 */
@file:OptIn(KoinInternalApi::class)

package com.brirero.brirero.scenes.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.profile.ConfigurationBlock
import app.profile.collectAuthState
import com.brirero.brirero.R
import com.brirero.brirero.models.GpsUser
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs
import com.brirero.brirero.storage.HelpStorage
import com.brirero.brirero.utilities.extensions.setComposeContent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class ProfileFragment : BaseFragment(), ProfileScreenListener {

    /**
     * Resolved from the Koin scope on first access rather than at construction; the synchronized
     * lazy yields one instance even if two threads race on that first access.
     */
    internal val authRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this.getKoinScope().get<AuthRepository>()
    }

    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this.getKoinScope().get<ProfileViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registered against the view lifecycle so it is dropped when the view is destroyed; on a
        // press it removes and disables itself first, then restores the bars and navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                remove()
                isEnabled = false
                closeFragment()
            }
        })
        // Mirrors the signed-in user into the profile state while the view lives.
        viewLifecycleOwner.lifecycleScope.launch { collectAuthState() }
        // ProfileScreenItems follows the profile state, the delete-account screen included.
        val composeContent = setComposeContent {
            LazyColumn(content = ConfigurationBlock.profileItems(this, Modifier.padding(horizontal = 20.dp), viewModel, viewModel.state.collectAsState()))
        }
        return composeContent
    }

    internal fun closeFragment() {
        showActionBar(true)
        findNavController().navigateUp()
    }

    /**
     * Runs on the fragment's lifecycle scope and navigates up only after signOut returns, so if
     * signOut throws, the navigation is skipped.
     */
    override fun onSignOut() {
        lifecycleScope.launch {
            authRepository.signOut()
            closeFragment()
        }
    }

    override fun showActionBar(enable: Boolean) {
        requireActivity().let {
            // Requires the host to be HomeActivity; any other activity makes this cast throw
            // ClassCastException.
            val binding = (it as HomeActivity).binding

            if (enable) {
                binding.bottomNav.visibility = View.VISIBLE
            } else {
                binding.bottomNav.visibility = View.GONE
            }

            // Hide or show the top App Bar
            val appBar = it.supportActionBar
            // With no support action bar set, only the bottom navigation is toggled.
            if (appBar != null) {
                if (enable) {
                    appBar.show()
                } else {
                    appBar.hide()
                }
            }
        }
    }

    override fun onPrivaterelayCardLinkClick() {
        val missingToursFolder = HelpStorage.getMissingToursFolder(requireContext())
        
        // A null folder or a null trimmed path makes the tap do nothing.
        val relativePath = missingToursFolder?.trimmedPath()
        if (relativePath != null) {
            findNavController().safeNavigate(
                R.id.profile_fragment,
                R.id.action_profile_fragment_to_webviewFragment,
                WebViewFragmentArgs(
                    StringSource.string(getString(R.string.why_not_seeing_tours_title)),
                    HtmlSource.assets(relativePath)
                ).toBundle()
            )
        }
    }

    override fun onTourCardLinkClick() {
        // Stops silently when the help folder, its account folder or the import quick link is
        // missing, or when the link's name is empty.
        val webviewFolderQuickLink = HelpStorage.createHelpFolder(requireContext())?.accountFolder?.findQuickLink("import")
            ?.takeIf { it.name.isNotEmpty() } ?: return
        val relativePath = webviewFolderQuickLink.trimmedPath()
        if (relativePath != null) {
            findNavController().safeNavigate(
                R.id.profile_fragment,
                R.id.action_profile_fragment_to_webviewFragment,
                WebViewFragmentArgs(
                    StringSource.string(getString(R.string.import_your_account_link)),
                    HtmlSource.assets(relativePath)
                ).toBundle()
            )
        }
    }

    // Mirrors the current user into the view model's profile state
    inner class UserStateCollector {
        /**
         * A null user maps to NotSignedIn, which the screen items answer by calling onSignOut and
         * leaving the screen.
         */
        suspend fun update(user: GpsUser?) {
            viewModel.setProfileState(
                if (user == null) ProfileState.NotSignedIn else ProfileState.SignedIn(user)
            )
        }
    }
}
