package app.tasks

import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.facebook.bolts.BoltsExecutors
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import app.concurrent.DelegatingRunnable

// Mode 0 runs commands inline up to a nesting depth of 15 and hands deeper ones to a Bolts executor;
// mode 1 posts to the main thread through WorkManager; other modes wrap the command for an executor service.
class SwitchingExecutor(@JvmField val delegate2: Any?, @JvmField val delegate: Int) : Executor {

    /**
     * The default is the depth-limited inline mode with a fresh per-thread depth counter.
     */
    constructor() : this(ThreadLocal<Int>(), 0)

    override fun execute(command: Runnable) {
        when (delegate) {
            0 -> {
                val context = delegate2 as ThreadLocal<Int>
                // Counts nested execute calls on this thread; for example, the 16th nested call
                // goes to Bolts instead of running inline.
                val currentDepth = (context.get() ?: 0) + 1
                context.set(currentDepth)
                try {
                    if (currentDepth <= 15) {
                        command.run()
                    } else {
                        BoltsExecutors.d.a.execute(command)
                    }
                } finally {
                    // This runs even when the command throws, so the counter cannot drift upward.
                    decrementDepth()
                }
            }
            1 -> (delegate2 as WorkManagerTaskExecutor).postToMainThread(command)
            else -> (delegate2 as ExecutorService).execute(DelegatingRunnable(command, 2))
        }
    }

    fun decrementDepth() {
        val context = delegate2 as ThreadLocal<Int>
        val newDepth = (context.get() ?: 0) - 1
        // Removing the value at zero leaves no thread-local entry behind on pooled threads.
        if (newDepth == 0) {
            context.remove()
        } else {
            context.set(newDepth)
        }
    }
}
