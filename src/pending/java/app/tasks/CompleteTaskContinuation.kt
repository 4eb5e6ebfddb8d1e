/*
 * Bolts continuation that runs when its task finishes. It passes that task, together with the
 * stored completion source, continuation and executor, to one of Task's completion helpers.
 */
package app.tasks

import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import java.util.concurrent.Executor

class CompleteTaskContinuation(@JvmField val taskCompletionSource: TaskCompletionSource<Any?>, @JvmField val continuation: Continuation<Any?, Any?>, @JvmField val executor: Executor, @JvmField val mode: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        // Mode 0 selects completeImmediately and any other mode selects completeAfterTask; either
        // way then returns null.
        when (mode) {
            0 -> Task.completeImmediately(taskCompletionSource, continuation, task, executor, null)
            else -> Task.completeAfterTask(taskCompletionSource, continuation, task, executor, null)
        }
        return null
    }
}
