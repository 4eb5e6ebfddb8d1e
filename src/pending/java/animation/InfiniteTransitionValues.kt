package animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.tooling.animation.clock.millisToNanos

/** Collects the individual transition values from the infinite transition animation. */
internal class InfiniteTransitionValues(
    private val animationState: InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>,
    private val endMillis: Long,
    private val stepMillis: Long,
) : () -> Map<Long, Any?> {
    /**
     * Sampling uses the same scheme as TransitionValues, but the start is fixed at 0. Example: end
     * 250, step 100 gives keys 0, 100, 200, 250.
     */
    override fun invoke(): Map<Long, Any?> {
        val values = mutableMapOf<Long, Any?>()
        // start (always assume 0ms for infinite transitions)
        values[0] = animationState.animation.getValueFromNanos(millisToNanos(0L))
        // end
        values[endMillis] = animationState.animation.getValueFromNanos(millisToNanos(endMillis))
        // values in-between
        for (i in 0L..endMillis step stepMillis) {
            // A non-positive stepMillis makes the progression throw; a negative endMillis leaves
            // only the 0 and end entries.
            values[i] = animationState.animation.getValueFromNanos(millisToNanos(i))
        }

        return values
    }
}
