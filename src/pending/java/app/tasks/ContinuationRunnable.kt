/*
 * Runnable that applies a continuation to a task and reports the result to a TaskCompletionSource.
 * In mode 0 the continuation returns another Task or null. When a Task comes back, a
 * CompletionForwarder in mode 2 is attached so that task's outcome reaches the same source. Other
 * modes pass the continuation's return value straight to c.
 */
package app.tasks

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import java.util.concurrent.CancellationException

class ContinuationRunnable(@JvmField val cancellationToken: CancellationToken?, @JvmField val taskCompletionSource: TaskCompletionSource<Any?>, @JvmField val continuation: Continuation<Any?, Any?>, @JvmField val task: Task<Any?>, @JvmField val mode: Int) : Runnable {
    override fun run() {
        val tcs = taskCompletionSource
        val continuation = continuation
        val task = task
        when (mode) {
            0 -> {
                if (cancellationToken != null) throw NullPointerException()
                try {
                    // A non-Task return value fails this cast, and the resulting exception reaches
                    // b below.
                    val nextTask = continuation.then(task) as Task<Any?>?
                    if (nextTask == null) {
                        tcs.c(null)
                    } else {
                        nextTask.a(CompletionForwarder(cancellationToken, tcs, 2))
                    }
                } catch (e: CancellationException) {
                    tcs.a()
                } catch (e: Exception) {
                    tcs.b(e)
                }
            }
            else -> {
                if (cancellationToken != null) throw NullPointerException()
                try {
                    tcs.c(continuation.then(task))
                } catch (cancel: CancellationException) {
                    tcs.a()
                } catch (faulted: Exception) {
                    tcs.b(faulted)
                }
            }
        }
    }
}
