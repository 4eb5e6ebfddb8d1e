package app.data.updates

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Remembers the latest input and, when no job is running, launches one that uses it after a
 *  delay. [kind] 0 → scope.launch { delay; (action as (Any?)->Unit)(value) },
 *  else → scope.launch { delay; (action as suspend (Any?)->Unit)(value) }, skipping a null value.
 */
class JobLauncher(
    private val valueRef: Ref.ObjectRef<Any?>,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val action: Function<*>,
    private val kind: Int,
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?) {
        // The value is stored even while a job runs. The job then reads the newest one when its
        // delay ends.
        valueRef.element = value
        // A cancelled job also counts as completed, so the next call starts a fresh one.
        if (jobRef.element == null || (jobRef.element?.isCompleted ?: false)) {
            jobRef.element = when (kind) {
                0 -> scope.launch {
                    // For example, calls with a, b and c inside the delay give one action call
                    // with c.
                    delay(delayMillis)
                    @Suppress("UNCHECKED_CAST")
                    (action as (Any?) -> kotlin.Unit).invoke(valueRef.element)
                }
                else -> scope.launch {
                    delay(delayMillis)
                    @Suppress("UNCHECKED_CAST")
                    valueRef.element?.let { (action as suspend (Any?) -> kotlin.Unit).invoke(it) }
                }
            }
        }
    }
}
