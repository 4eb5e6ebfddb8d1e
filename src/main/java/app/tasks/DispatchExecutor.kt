package app.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

// Mode 0 posts the command to the main thread; any other mode runs it on the calling thread.
class DispatchExecutor(@JvmField val mode: Int) : Executor {
    override fun execute(command: Runnable) {
        when (mode) {
            // Posting defers the command, so execute returns before it runs, unlike other modes.
            0 -> Handler(Looper.getMainLooper()).post(command)
            else -> command.run()
        }
    }
}
