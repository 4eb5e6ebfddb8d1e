/*
 * Runs on each frame of an animation that scrolls a lazy layout toward the item at index. While
 * the item is off screen, each frame scrolls by the change in the animated value, capped at
 * maxScrollDelta, and the shared refs record progress and flags for the code that built this
 * block. The animation stops early when scrolling is blocked, the value passes the threshold or
 * the item is overshot, and snapToItem can jump closer on the way. Once the item is visible, the
 * block throws ScrollAnimationBreak.
 */
package lazylist.scroll

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.isItemVisible
import androidx.compose.foundation.lazy.layout.isOvershot
import kotlin.jvm.internal.Ref
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class ScrollToItemAnimation(
    private val scrollScope: LazyLayoutScrollScope,
    private val index: Int,
    private val maxScrollDelta: Float,
    private val scrollOffset: Ref.FloatRef,
    private val scrollActive: Ref.BooleanRef,
    private val reverseDirection: Boolean,
    private val threshold: Float,
    private val overshootRef: Ref.IntRef,
    private val SNAP_OFFSET: Int,
    private val SPRING_OFFSET: Int,
    private val stateRef: Ref.ObjectRef<AnimationState<Float, AnimationVector1D>>,
) : Function1<AnimationScope<Float, AnimationVector1D>, Unit> {

    override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) {
        if (!scrollScope.isItemVisible(index)) {
            // The value is clamped in the direction of maxScrollDelta: with 500, a value of 620
            // becomes 500; with -500, -620 becomes -500.
            val coercedValue = if (maxScrollDelta > 0) {
                scope.value.coerceAtMost(maxScrollDelta)
            } else {
                scope.value.coerceAtLeast(maxScrollDelta)
            }

            // Only the change since the last frame is scrolled, because scrollOffset already holds
            // what earlier frames applied.
            val scrollDelta = coercedValue - scrollOffset.element
            val consumed = scrollScope.scrollBy(scrollDelta)

            if (!scrollScope.isItemVisible(index) && !isOvershot(reverseDirection, scrollScope, index, SPRING_OFFSET)) {
                // Consuming less than was asked means the list hit an edge, so the animation stops
                // and scrollActive is cleared.
                if (scrollDelta != consumed) {
                    scope.cancelAnimation()
                    scrollActive.element = false
                    return
                }

                scrollOffset.element += scrollDelta

                if (reverseDirection) {
                    if (scope.value > threshold) {
                        scope.cancelAnimation()
                    }
                } else {
                    if (scope.value < -threshold) {
                        scope.cancelAnimation()
                    }
                }

                if (reverseDirection) {
                    // Example: with index 50 and SNAP_OFFSET 10, the jump lands on item 40 at
                    // offset 0, leaving the rest to the animation.
                    if ((overshootRef.element >= 2) && ((index - scrollScope.lastVisibleItemIndex) > SNAP_OFFSET)) {
                        scrollScope.snapToItem(index = index - SNAP_OFFSET, scrollOffset = 0)
                    }
                } else {
                    if ((overshootRef.element >= 2) && ((scrollScope.firstVisibleItemIndex - index) > SNAP_OFFSET)) {
                        scrollScope.snapToItem(index = index + SNAP_OFFSET, scrollOffset = 0)
                    }
                }
            }
        }

        if (isOvershot(reverseDirection, scrollScope, index, SPRING_OFFSET)) {
            scrollScope.snapToItem(index = index, scrollOffset = SPRING_OFFSET)
            scrollActive.element = false
            scope.cancelAnimation()
        } else if (scrollScope.isItemVisible(index)) {
            // Throwing leaves the animation block and carries the remaining distance and the
            // current state in stateRef.
            throw ScrollAnimationBreak(
                scrollScope.calculateDistanceTo(index),
                stateRef.element
            )
        }
    }
}
