/*
 * Reacts to values published for the sign-in fragment, with the integer mode fixed at construction
 * choosing how the untyped value is read. Mode 0 treats it as a sign-in Result, shows a toast and
 * sometimes logs on failure, then forwards the same Result to the delegate; any other mode treats
 * it as a flag that shows or hides the progress dialog.
 */
package app.signin

import android.app.ProgressDialog
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuthWebException
import com.google.firebase.auth.FirebaseUser
import com.brirero.brirero.R
import com.brirero.brirero.scenes.other.signin.SignInFragment
import com.draritec.steamclog.SteamcLog
import kotlin.Result

internal class SignInResultHandler(
    private val mode: Int,
    private val fragment: SignInFragment,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // An unchecked cast: a value of an unexpected type fails here with
                // ClassCastException.
                val result = value as Result<FirebaseUser?>
                try {
                    // Returns normally on success, so the catch blocks below run only for a failed
                    // Result.
                    result.getOrThrow()
                } catch (exception: ApiException) {
                    // Status 12501 gets only the cancelled toast; any other status gets the
                    // failure toast plus an error log.
                    if (exception.statusCode == 12501) {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.sign_in_button_cancelled),
                            Toast.LENGTH_LONG,
                        ).show()
                    } else {
                        Toast
                            .makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.sign_in_button_failed),
                                Toast.LENGTH_LONG,
                            ).show()
                        SteamcLog.error("Failed to sign in", exception, null)
                    }
                } catch (exception: Exception) {
                    Toast
                        .makeText(
                            fragment.requireContext(),
                            "Unable to sign in, please try again",
                            Toast.LENGTH_LONG,
                        ).show()
                    // A FirebaseAuthWebException whose message matches this exact text gets the toast
                    // but is not logged.
                    if (exception !is FirebaseAuthWebException ||
                        exception.message != "The web operation was canceled by the user"
                    ) {
                        SteamcLog.error("Failed to sign in", exception, null)
                    }
                }
                // Reached after success and after each handled failure, passing the original
                // Result; skipped when the delegate holder or what its get() returns is null.
                fragment.delegate?.get()?.signInResult(fragment, result)
            }
            else -> {
                // In every non-zero mode, true means show the dialog and false means hide it.
                val showProgress = value as Boolean
                var dialog: ProgressDialog? = null
                if (showProgress) {
                    // Dismissing first means a repeated true never leaves an earlier dialog on
                    // screen with no reference to it.
                    fragment.progressDialog?.dismiss()
                    dialog =
                        ProgressDialog.show(
                            fragment.getContext(),
                            null,
                            fragment.getString(R.string.sign_in_progress),
                        )
                } else {
                    fragment.progressDialog?.dismiss()
                }
                // Assigned in both branches, so after false the field is null and after true it
                // holds the dialog just shown.
                fragment.progressDialog = dialog
            }
        }
    }
}
