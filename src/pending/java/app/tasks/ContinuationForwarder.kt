/*
 * Continuation that checks a finished task before chaining the stored continuation. For a faulted
 * task, the error goes to b on a fresh TaskCompletionSource and that source's a is returned. A
 * cancelled task returns Task.o. Otherwise the continuation is chained through task.b with Task.j
 * in mode 0, or through task.a in other modes.
 */
package app.tasks

import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource

class ContinuationForwarder(@JvmField val continuation: Continuation<Any?, Any?>, @JvmField val mode: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        val continuation = continuation
        when (mode) {
            0 -> return when {
                // Fault is checked before cancellation here, the reverse of CompletionForwarder's
                // copying mode.
                task.isFaulted -> {
                    val tcs = TaskCompletionSource<Any?>()
                    tcs.b(task.error)
                    tcs.a
                }
                task.isCancelled -> Task.o
                else -> task.b(continuation, Task.j)
            }
            else -> {
                return when {
                    task.isFaulted -> {
                        val tcs = TaskCompletionSource<Any?>()
                        tcs.b(task.error)
                        tcs.a
                    }
                    task.isCancelled -> Task.o
                    else -> task.a(continuation)
                }
            }
        }
    }
}
