/*
 * Completes a suspended continuation with failure when a Play services task fails, so the waiting
 * caller throws that exception.
 */
package app.dispatch2

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation

class ResumeOnFailure<T>(
    private val continuation: Continuation<T>,
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> continuation.resumeWith(Result.failure(e))
            else -> continuation.resumeWith(Result.failure(e))
        }
    }
}
