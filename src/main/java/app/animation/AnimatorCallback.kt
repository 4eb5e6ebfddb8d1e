/*
 * A do-nothing animator callback; its two shared instances differ only in the stored mode value.
 */
package app.animation

import android.animation.Animator

class AnimatorCallback(val mode: Int) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        // noop
    }

    companion object {
        val NO_OP_START = AnimatorCallback(0)
        val NO_OP_END = AnimatorCallback(1)
    }
}
