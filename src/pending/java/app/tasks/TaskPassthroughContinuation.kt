/*
 * Continuation that returns Task.o for a cancelled task. For a faulted task it returns a fresh
 * source's a after passing the error to b. Otherwise it returns Task.l, and cancellation is
 * checked first.
 */
package app.tasks

import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource

class TaskPassthroughContinuation : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        when {
            task.isCancelled -> return Task.o
            task.isFaulted -> {
                val result = TaskCompletionSource<Any?>()
                result.b(task.error)
                return result.a
            }
        }
        return Task.l
    }
}
