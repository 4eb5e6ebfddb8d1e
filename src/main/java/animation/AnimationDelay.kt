/*
 * Reads an animation spec's start delay in milliseconds by its runtime type. Tween, snap,
 * keyframes and vectorized duration-based specs report their own delay. Repeatable specs count
 * their initial start offset only when it is a delay, and any other spec yields 0.
 */
package animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.RepeatableSpec
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

/** Start delay of the given animation spec in milliseconds, or 0 when it has none. */
internal class AnimationDelay(private val spec: AnimationSpec<Any?>) : () -> Long {
    /**
     * The is checks only match the class, so each branch casts to the Any? type argument to read
     * the delay, and that cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Long =
        when (spec) {
            is TweenSpec -> (spec as TweenSpec<Any?>).delay.toLong()
            is SnapSpec -> (spec as SnapSpec<Any?>).delay.toLong()
            is KeyframesSpec -> (spec as KeyframesSpec<Any?>).config.delayMillis.toLong()
            is RepeatableSpec -> {
                // A fast-forward offset starts partway in instead of waiting: 300 ms with
                // FastForward gives 0, and with Delay it gives 300.
                if (spec.initialStartOffset.offsetType == StartOffsetType.Delay) {
                    spec.initialStartOffset.offsetMillis.toLong()
                } else {
                    0L
                }
            }
            is InfiniteRepeatableSpec -> {
                if (spec.initialStartOffset.offsetType == StartOffsetType.Delay) {
                    spec.initialStartOffset.offsetMillis.toLong()
                } else {
                    0L
                }
            }
            is VectorizedDurationBasedAnimationSpec<*> -> spec.delayMillis.toLong()
            else -> 0L
        }
}
