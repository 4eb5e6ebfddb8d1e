package app.billing

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.Result
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * OnCompleteListener for Task<T> to resume continuation.
 */
private class TaskCompletionListener<T>(
    private val continuation: CancellableContinuation<T>,
    private val task: Task<T>
) : OnCompleteListener<T> {
    override fun onComplete(completedTask: Task<T>) {
        // Cancel continuation if task was cancelled
        if (completedTask.isCanceled) {
            // Cancellation is checked first, so a cancelled task never resumes with a result or
            // exception.
            continuation.cancel()
            return
        }

        // Resume with result if successful
        if (completedTask.isSuccessful) {
            continuation.resumeWith(Result.success(completedTask.result))
            return
        }

        // Resume with exception if failed
        val exception = task.exception
        // Every branch returns after resuming, so the continuation is resumed at most once.
        if (exception != null) {
            continuation.resumeWithException(exception)
            return
        }

        // Resume with "Unknown state" exception
        continuation.resumeWithException(Exception("Unknown state"))
    }
}
