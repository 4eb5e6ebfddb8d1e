/*
 * Continuation that forwards a finished task to a TaskCompletionSource. Modes 0 and 1 behave the
 * same: they share an AtomicBoolean held in state, and only the first task to finish is passed to
 * completionSource.c. Other modes copy the task's outcome onto the source.
 */
package app.tasks

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import java.util.concurrent.atomic.AtomicBoolean

class CompletionForwarder(@JvmField val state: Any?, @JvmField val completionSource: TaskCompletionSource<Any?>, @JvmField val mode: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            0 -> {
                val isAnyTaskComplete = state as AtomicBoolean
                val firstCompleted = completionSource
                // compareAndSet flips false to true only once, so when two tasks finish, the
                // second sees true and takes the else branch.
                if (isAnyTaskComplete.compareAndSet(false, true)) {
                    firstCompleted.c(task)
                } else {
                    task.error
                }
            }
            1 -> {
                val isAnyTaskComplete = state as AtomicBoolean
                val firstCompleted = completionSource
                if (isAnyTaskComplete.compareAndSet(false, true)) {
                    firstCompleted.c(task)
                } else {
                    task.error
                }
            }
            else -> {
                val tcs = completionSource
                if (state as CancellationToken? != null) throw NullPointerException()
                when {
                    // Cancellation is checked before fault, so a cancelled task calls a() even if
                    // it also carries an error.
                    task.isCancelled -> tcs.a()
                    task.isFaulted -> tcs.b(task.error)
                    else -> {
                        // e is read while task.a's lock is held, and c is called only after that
                        // lock is released.
                        val lock = task.a
                        lock.lock()
                        val result: Any?
                        try {
                            result = task.e
                        } finally {
                            lock.unlock()
                        }
                        tcs.c(result)
                    }
                }
            }
        }
        return null
    }
}
