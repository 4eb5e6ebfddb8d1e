package work

import androidx.work.CoroutineWorker
import androidx.work.JobListenableFuture

class WorkerFutureCoroutine(
  val future: JobListenableFuture<*>,
  val worker: CoroutineWorker,
) {
  var state = 0
  var pendingFuture: JobListenableFuture<*>? = null

  fun run() {
    // The future and state 1 are stored before the throw, so they stay set after run fails.
    pendingFuture = future
    state = 1
    // No foreground info is available, so the future is never completed here.
    throw IllegalStateException("Not implemented")
  }
}
