package app.data.updates

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs [action] at once with the value, then ignores further values until [delayMillis] has passed. */
class DelayedJobLauncher(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val action: (Any?) -> kotlin.Unit,
    private val delayMillis: Long,
) : (Any?) -> kotlin.Unit {
    override fun invoke(value: Any?) {
        // Values that arrive while a job is active are dropped, not queued.
        if (jobRef.element == null || (jobRef.element?.isCompleted ?: false)) {
            // The job stays active for the action plus the delay. If the action throws, the delay
            // is skipped.
            jobRef.element = scope.launch {
                action(value)
                delay(delayMillis)
            }
        }
    }
}
