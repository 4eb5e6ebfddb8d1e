package app.preview

import androidx.compose.animation.core.Transition
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.compose.ui.tooling.animation.clock.AnimatedVisibilityClock
import androidx.compose.ui.tooling.animation.parseAnimatedVisibility

/** Lambda action used to support AnimatedVisibility animations in the animation preview. */
class AnimatedVisibilityAction(
    val transition: Transition<*>,
    val onComplete: () -> Unit,
    val previewClock: PreviewAnimationClock,
) : (Any?) -> Unit {

    /**
     * Creates lambda action to support AnimatedVisibility transition. The argument is ignored.
     */
    override fun invoke(ignored: Any?) {
        createVisibilityClock()
    }

    @Suppress("UNCHECKED_CAST")
    fun createVisibilityClock() {
        // The cast is unchecked, so a transition whose state is not Boolean is not rejected here.
        val animation = parseAnimatedVisibility(transition as Transition<Boolean>)
        // onComplete runs after parsing and before any clock exists for this animation.
        onComplete()
        val clock = AnimatedVisibilityClock(animation)
        // The clock starts at time zero before it is stored under the parsed animation.
        clock.setClockTime(0L)
        previewClock.c[animation] = clock
    }
}
