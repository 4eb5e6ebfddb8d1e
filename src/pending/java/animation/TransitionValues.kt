/*
 * Samples an animation's values across a time window, keyed by milliseconds.
 */
package animation

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationVector
import androidx.compose.ui.tooling.animation.clock.millisToNanos

/** Collects the individual transition values from the inner transition animation. */
internal class TransitionValues(
    private val animation: Animation<Any?, AnimationVector>,
    private val endMillis: Long,
    private val stepMillis: Long,
    private val startMillis: Lazy<Long>,
) : () -> Map<Long, Any?> {
    /**
     * It records the start and end values, then a value at each step from start up to end. With
     * start 0, end 100 and step 30, the keys are 0, 30, 60, 90 and 100. Keys the loop repeats are
     * overwritten, and step must be positive or the range throws.
     */
    override fun invoke(): Map<Long, Any?> {
        val values = mutableMapOf<Long, Any?>()
        // start
        values[startMillis.value] =
            animation.getValueFromNanos(millisToNanos(startMillis.value))
        // end
        values[endMillis] = animation.getValueFromNanos(millisToNanos(endMillis))
        // values in-between
        for (i in startMillis.value..endMillis step stepMillis) {
            values[i] = animation.getValueFromNanos(millisToNanos(i))
        }

        return values
    }
}
