/*
 * Runs the worker's doWork and completes its future with the result or with whatever it throws.
 */
package work

import androidx.work.CoroutineWorker

class WorkerDoWorkCoroutine(val worker: CoroutineWorker) {
  var state = 0

  suspend fun run() {
    val future = worker.future
    try {
      state = 1
      future.set(worker.doWork())
    } catch (t: Throwable) {
      future.setException(t)
    }
  }
}
