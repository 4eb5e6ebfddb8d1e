/*
 * Shows the Compose sign-in screen and turns its three buttons into calls on SignInViewModel or
 * direct reports to the delegate. The view model's signedIn and inProgress values drive the rest:
 * a true signedIn reports success, and inProgress shows or removes a single progress dialog. The
 * Google button starts a picker whose result comes back through googleSignInLauncher into a flow
 * launched on the view model's scope. The delegate and the guest flag come only from newInstance.
 */
package com.brirero.brirero.scenes.other.signin

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import app.signin.SignInResultFlowLambda
import com.brirero.brirero.R
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInFragment : BaseFragment() {

    /**
     * The reference is weak so the fragment does not keep its host alive. It is set only by
     * newInstance and cleared in onDestroyView, and any report made while it is null is dropped.
     */
    internal var delegate: WeakReference<SignInDelegate>? = null
    internal val viewModelLazy = viewModel<SignInViewModel>()
    private val carRepositoryLazy = inject<CarInterface>()

    // Continues the sign-in once the Google account picker returns
    internal val googleSignInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // The picker's account signs in to Firebase with its id token; a failed or cancelled
        // pick resets the screen's flags.
        val activity = requireActivity()
        viewModelLazy.value.run { viewModelScope.launch { SignInResultFlowLambda(this@run, activity, result).run() } }
    }
    internal var progressDialog: ProgressDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment built without newInstance has no arguments and fails here.
        val showGuest = arguments?.getBoolean("EXTRA_SHOW_GUEST") ?: throw IllegalStateException("Fragment $this does not have any arguments.")

        // In car mode with no guest option, the screen gets a title and an up arrow, which the
        // host activity handles as back.
        if (carRepositoryLazy.value.isCar() && !showGuest) {
            setTitle(getString(R.string.signin))
            (activity as BaseActivity).supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
            }
        }

        viewModelLazy.value.run {

            // LiveData hands its latest value to each new observer, so a view rebuilt after
            // success reports to the delegate again.
            signedIn.observe(viewLifecycleOwner) { isSignedIn ->
                if (isSignedIn == true) {
                    delegate?.get()?.signInResult(this@SignInFragment, Result.success(isSignedIn))
                }
            }

            inProgress.observe(viewLifecycleOwner) { boolean ->
                if (boolean) {
                    // Repeated true values keep the one open dialog instead of stacking new ones.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(requireContext(), null, getString(R.string.signing_in), true)
                    }
                } else {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        }

        checkUpdatePrompt()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val showGuest = arguments?.getBoolean("EXTRA_SHOW_GUEST") ?: throw IllegalStateException("Fragment $this does not have any arguments.")
        return setComposeContent {
            SigninComposables(showGuest) {
                when (it) {
                    SignInComposableClick.SIGN_IN -> viewModelLazy.value.signIn(requireActivity())
                    SignInComposableClick.SIGN_IN_WITH_GOOGLE -> viewModelLazy.value.launchGoogleSignIn(googleSignInLauncher)
                    // Guest skips the view model entirely and reports success with a null value.
                    SignInComposableClick.CONTINUE_AS_GUEST -> delegate?.get()?.signInResult(this@SignInFragment, Result.success(null))
                }
            }
        }
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes, so it does not outlive the screen it was
        // shown over.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        delegate = null
    }

    companion object {

        fun newInstance(delegate: SignInDelegate, showGuest: Boolean): SignInFragment {
            return SignInFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("EXTRA_SHOW_GUEST", showGuest)
                }
                this.delegate = WeakReference(delegate)
            }
        }
    }
}
