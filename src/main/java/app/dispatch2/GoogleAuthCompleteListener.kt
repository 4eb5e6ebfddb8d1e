/*
 * Turns a Firebase AuthResult task into a coroutine result. Success logs a Google login to the
 * app's analytics and to AppsFlyer, then resumes with the signed-in user, which may be null.
 * Failure resumes with the task's exception.
 */
package app.dispatch2

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.services.analytics.AnalyticsEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GoogleAuthCompleteListener(
    private val repository: AuthRepository,
    private val continuation: Continuation<FirebaseUser?>
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            val currentUser = task.result.user
            repository.analytics.logEvent(AnalyticsEvent.Login("Google"))
            AppsFlyerLib.getInstance()
                .logEvent(repository.analytics.appContext, "af_login", emptyMap())
            continuation.resume(currentUser)
        } else {
            // A failed task with no exception still resumes, with a RuntimeException, so the
            // caller is never left suspended.
            val exception = task.exception ?: RuntimeException("firebaseAuthWithGoogle(): Unknown error")
            continuation.resumeWithException(exception)
        }
    }
}
