/*
 * Runs the Google sign-in step for an activity result inside a cold flow: the flow body runs
 * GoogleSignInFlow on the IO dispatcher, upstream failures go to GoogleSignInErrorHandler, and
 * emitted values reach an EventCollector of kind 12 in the caller's context.
 */
package app.signin

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.billing.purchase.EventCollector
import app.dispatch2.GoogleSignInFlow
import com.brirero.brirero.scenes.other.signin.SignInViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class SignInResultFlowLambda(
    private val model: SignInViewModel,
    private val activity: FragmentActivity,
    private val result: ActivityResult,
) {
    suspend fun run() {
        // The repository and the intent data are read here, on the caller's dispatcher, before the
        // flow body moves to IO.
        val authRepository = model.authRepository
        val data = result.data
        flow { GoogleSignInFlow(data, authRepository, activity).run(this) }
            .flowOn(Dispatchers.IO)
            .catch { error -> GoogleSignInErrorHandler(model).handle(error) }
            .collect(EventCollector(model, kind = 12))
    }
}
