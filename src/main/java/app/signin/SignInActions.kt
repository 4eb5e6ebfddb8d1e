/*
 * A parameterless action whose integer mode, fixed at construction, picks what the sign-in
 * fragment's view model does, so each instance always runs the same branch when invoked.
 */
package app.signin

import com.brirero.brirero.scenes.other.signin.SignInFragment

internal class SignInActions(
    private val mode: Int,
    private val fragment: SignInFragment,
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            // Modes 0 and 3 reset both flags to false and report not signed in.
            0, 3 -> with(fragment.viewModelLazy.value) {
                mutableLoading.setValue(false)
                mutableInProgress.setValue(false)
                mutableSignedIn.setValue(false)
            }
            // Modes 1 and 4 start sign-in against the host activity, which requireActivity demands
            // is attached; every other mode goes through the fragment's Google sign-in launcher.
            1, 4 -> fragment.viewModelLazy.value.signIn(fragment.requireActivity())
            else -> fragment.viewModelLazy.value.launchGoogleSignIn(fragment.googleSignInLauncher)
        }
    }
}
